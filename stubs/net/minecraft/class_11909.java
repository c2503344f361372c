// Stand-in for Minecraft 1.21.11 (intermediary class_11909, a mouse click): plain in-memory replacement, not the game.
package net.minecraft;

/** A click at a GUI position with the button that made it. */
public record class_11909(double comp_4798, double comp_4799, class_11910 comp_4800)
{
}
