// Stand-in for Minecraft 1.21.11's Blaze3D (GpuTextureView, a view of a texture): plain in-memory replacement, not the game.
package com.mojang.blaze3d.textures;

public class GpuTextureView
{
    public final GpuTexture texture;

    public GpuTextureView(GpuTexture texture)
    {
        this.texture = texture;
    }
}
