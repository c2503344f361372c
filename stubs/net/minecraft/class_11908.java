// Stand-in for Minecraft 1.21.11 (intermediary class_11908, a key input): plain in-memory replacement, not the game.
package net.minecraft;

/** A keyboard key by its GLFW key code. */
public record class_11908(int comp_4795)
{
}
