// Stand-in for Minecraft 1.21.11 (intermediary class_6880, a registry entry): plain in-memory replacement, not the game.
package net.minecraft;

public record class_6880<T>(T comp_349)
{
}
