// Stand-in for Minecraft 1.21.11's Blaze3D (GpuTexture, a texture on the GPU): plain in-memory replacement, not the game.
package com.mojang.blaze3d.textures;

/** A texture kept in memory: one ARGB array per mip level, each level half the size of the last. */
public class GpuTexture
{
    public final String label;
    public final TextureFormat format;
    public final int width;
    public final int height;
    public final int mipLevels;
    /** pixels[level][y * levelWidth + x], ARGB. */
    public final int[][] pixels;

    public GpuTexture(String label, TextureFormat format, int width, int height, int mipLevels)
    {
        this.label = label;
        this.format = format;
        this.width = width;
        this.height = height;
        this.mipLevels = mipLevels;
        pixels = new int[mipLevels][];
        for (int i = 0; i < mipLevels; i++)
        {
            pixels[i] = new int[Math.max(1, width >> i) * Math.max(1, height >> i)];
        }
    }
}
