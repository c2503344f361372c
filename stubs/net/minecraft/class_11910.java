// Stand-in for Minecraft 1.21.11 (intermediary class_11910, a mouse input): plain in-memory replacement, not the game.
package net.minecraft;

/** A mouse button by its GLFW button number. */
public record class_11910(int comp_4801)
{
}
