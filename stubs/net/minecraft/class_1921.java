// Stand-in for Minecraft 1.21.11 (intermediary class_1921, a render layer): plain in-memory replacement, not the game.
package net.minecraft;

/** A render layer: its kind and its texture (null when untextured). */
public record class_1921(String name, class_2960 texture)
{
}
