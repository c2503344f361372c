// Stand-in for Minecraft 1.21.11's Blaze3D (GpuBufferSlice, a slice of a GPU buffer): plain in-memory replacement, not the game.
package com.mojang.blaze3d.buffers;

/** A slice of a GPU buffer; the stand-in holds no data. */
public class GpuBufferSlice
{
}
