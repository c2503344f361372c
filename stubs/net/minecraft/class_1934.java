// Stand-in for Minecraft 1.21.11 (intermediary class_1934, a game mode): plain in-memory replacement, not the game.
package net.minecraft;

public enum class_1934
{
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
