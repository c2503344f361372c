// Stand-in for Minecraft 1.21.11 (intermediary class_8921, a level's tick manager): plain in-memory replacement, not the game.
package net.minecraft;

public class class_8921
{
    /** Ticks per second. */
    public float tickRate = 20.0F;

    public float method_54748() { return tickRate; }
}
