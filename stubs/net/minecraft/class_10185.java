// Stand-in for Minecraft 1.21.11 (intermediary class_10185, the movement keys held this tick): plain in-memory replacement, not the game.
package net.minecraft;

/** Forward, backward, left, right and jump. */
public record class_10185(boolean comp_3159, boolean comp_3160, boolean comp_3161, boolean comp_3162, boolean comp_3163)
{
}
