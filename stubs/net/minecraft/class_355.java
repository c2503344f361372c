// Stand-in for Minecraft 1.21.11 (intermediary class_355, the player tab list): plain in-memory replacement, not the game.
package net.minecraft;

public class class_355
{
    /** The name an entry shows in the tab list: its profile name. */
    public class_2561 method_1918(class_640 entry)
    {
        return class_2561.method_43470(entry.method_2966().name());
    }
}
