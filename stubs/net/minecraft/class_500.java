// Stand-in for Minecraft 1.21.11 (intermediary class_500, the multiplayer screen): plain in-memory replacement, not the game.
package net.minecraft;

public class class_500 extends class_437
{
    public class_500(class_437 parent)
    {
        super(class_2561.method_43470("Play Multiplayer"));
        this.parent = parent;
    }
}
