// Stand-in for Minecraft 1.21.11 (the sampler cache of RenderSystem.getSamplerCache(), intermediary name unknown): plain in-memory replacement, not the game.
package net.minecraft;

import com.mojang.blaze3d.textures.FilterMode;

/** Hands out samplers; they are values, so equal requests give equal samplers. */
public class SamplerCache
{
    public class_12137 method_76521(FilterMode filter, boolean mipmaps)
    {
        return new class_12137(filter, mipmaps);
    }

    public class_12137 method_75297(FilterMode filter)
    {
        return method_76521(filter, false);
    }
}
