// Stand-in for Minecraft 1.21.11 (intermediary class_11905, a typed character): plain in-memory replacement, not the game.
package net.minecraft;

/** A typed character as a code point. */
public record class_11905(int comp_4793)
{
}
