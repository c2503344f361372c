// Stand-in for Minecraft 1.21.11 (intermediary class_5219, a world's saved properties): plain in-memory replacement, not the game.
package net.minecraft;

public class class_5219
{
    private final String worldName;
    private final boolean cheats;

    public class_5219(String worldName, boolean cheats)
    {
        this.worldName = worldName;
        this.cheats = cheats;
    }

    /** Whether cheats are allowed. */
    public boolean method_194() { return cheats; }

    public String method_150() { return worldName; }
}
