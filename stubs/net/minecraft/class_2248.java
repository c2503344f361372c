// Stand-in for Minecraft 1.21.11 (intermediary class_2248, a block): plain in-memory replacement, not the game.
package net.minecraft;

public class class_2248
{
}
