// Stand-in for Minecraft 1.21.11 (intermediary class_9922, the frame's object allocator): plain in-memory replacement, not the game.
package net.minecraft;

/** Hands out per-frame buffers in the game; the stand-in needs none. */
public class class_9922
{
}
