// Stand-in for Minecraft 1.21.11 (intermediary class_9112, cookies carried between servers): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_9112
{
}
