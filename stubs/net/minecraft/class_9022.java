// Stand-in for Minecraft 1.21.11 (intermediary class_9022, a score number format): plain in-memory replacement, not the game.
package net.minecraft;

public interface class_9022
{
    /** The text shown for a score. */
    class_5250 format(int score);
}
