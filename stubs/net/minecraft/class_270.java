// Stand-in for Minecraft 1.21.11 (intermediary class_270, a team as seen by a name): plain in-memory replacement, not the game.
package net.minecraft;

public abstract class class_270
{
    /** The name with this team's decoration. */
    public abstract class_5250 decorate(class_2561 name);
}
