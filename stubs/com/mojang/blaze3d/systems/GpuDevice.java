// Stand-in for Minecraft 1.21.11's Blaze3D (GpuDevice, the graphics device): plain in-memory replacement, not the game.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;

import java.util.function.Supplier;

public interface GpuDevice
{
    GpuTexture createTexture(Supplier<String> label, int usage, TextureFormat format,
                             int width, int height, int depthOrLayers, int mipLevels);

    GpuTextureView createTextureView(GpuTexture texture);

    CommandEncoder createCommandEncoder();
}
