// Stand-in for Minecraft 1.21.11 (intermediary class_11231, a GUI element's texture setup): plain in-memory replacement, not the game.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

/** The texture a GUI element samples and how; both null for untextured elements. */
public record class_11231(GpuTextureView texture, class_12137 sampler)
{
    public static class_11231 method_70899()
    {
        return new class_11231(null, null);
    }

    public static class_11231 method_70900(GpuTextureView texture, class_12137 sampler)
    {
        return new class_11231(texture, sampler);
    }
}
