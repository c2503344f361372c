// Stand-in for Minecraft 1.21.11's Blaze3D (CommandEncoder, GPU commands): plain in-memory replacement, not the game.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;

import net.minecraft.class_1011;

public interface CommandEncoder
{
    /** Copies a w x h block of the image from (srcX, srcY) to (x, y) of one mip level. */
    void writeToTexture(GpuTexture texture, class_1011 image, int mipLevel, int depthOrLayer,
                        int x, int y, int width, int height, int srcX, int srcY);
}
