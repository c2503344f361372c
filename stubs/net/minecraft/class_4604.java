// Stand-in for Minecraft 1.21.11 (intermediary class_4604, the view frustum): plain in-memory replacement, not the game.
package net.minecraft;

/** The view frustum; the stand-in culls by distance only, so it holds nothing. */
public class class_4604
{
}
