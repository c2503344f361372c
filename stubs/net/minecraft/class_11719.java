// Stand-in for Minecraft 1.21.11 (intermediary class_11719, a font a text style points at): plain in-memory replacement, not the game.
package net.minecraft;

public record class_11719(class_2960 id)
{
}
