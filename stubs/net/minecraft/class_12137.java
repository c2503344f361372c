// Stand-in for Minecraft 1.21.11 (intermediary class_12137, a GPU sampler): plain in-memory replacement, not the game.
package net.minecraft;

import com.mojang.blaze3d.textures.FilterMode;

/** How a texture is sampled: its filter and whether it reads the mip levels. */
public record class_12137(FilterMode filter, boolean mipmaps)
{
}
