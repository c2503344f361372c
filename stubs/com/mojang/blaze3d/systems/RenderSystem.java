// Stand-in for Minecraft 1.21.11's Blaze3D (RenderSystem, the render entry point): plain in-memory replacement, not the game.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;

import java.util.function.Supplier;

import net.minecraft.SamplerCache;
import net.minecraft.class_1011;

public final class RenderSystem
{
    /** One in-memory device: textures are pixel arrays, commands run at once. */
    private static final GpuDevice DEVICE = new MemoryDevice();
    private static final SamplerCache SAMPLERS = new SamplerCache();

    private RenderSystem()
    {
    }

    public static GpuDevice getDevice()
    {
        return DEVICE;
    }

    public static SamplerCache getSamplerCache()
    {
        return SAMPLERS;
    }

    private static final class MemoryDevice implements GpuDevice, CommandEncoder
    {
        @Override
        public GpuTexture createTexture(Supplier<String> label, int usage, TextureFormat format,
                                        int width, int height, int depthOrLayers, int mipLevels)
        {
            // The usage and depthOrLayers arguments are ignored here, unlike Blaze3D, where usage
            // decides what a texture allows and depthOrLayers sets its layers.
            return new GpuTexture(label.get(), format, width, height, mipLevels);
        }

        @Override
        public GpuTextureView createTextureView(GpuTexture texture)
        {
            return new GpuTextureView(texture);
        }

        @Override
        public CommandEncoder createCommandEncoder()
        {
            return this;
        }

        @Override
        public void writeToTexture(GpuTexture texture, class_1011 image, int mipLevel, int depthOrLayer,
                                   int x, int y, int width, int height, int srcX, int srcY)
        {
            int[] level = texture.pixels[mipLevel];
            int levelWidth = Math.max(1, texture.width >> mipLevel);
            for (int row = 0; row < height; row++)
            {
                for (int col = 0; col < width; col++)
                {
                    level[(y + row) * levelWidth + x + col] = image.method_61940(srcX + col, srcY + row);
                }
            }
        }
    }
}
