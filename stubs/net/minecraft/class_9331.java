// Stand-in for Minecraft 1.21.11 (intermediary class_9331, a kind of item data component): plain in-memory replacement, not the game.
package net.minecraft;

/** Used as a map key; identity is enough. */
public final class class_9331<T>
{
}
