// Stand-in for Minecraft 1.21.11 (intermediary class_1044, the abstract texture): plain in-memory replacement, not the game.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

/** A texture the texture manager keeps: the GPU texture, its view and its sampler, set by subclasses. */
public abstract class class_1044
{
    public GpuTexture field_56974;
    public GpuTextureView field_60597;
    public class_12137 field_63613 = RenderSystem.getSamplerCache().method_75297(FilterMode.NEAREST);

    public GpuTextureView method_71659()
    {
        return field_60597;
    }

    public class_12137 method_75484()
    {
        return field_63613;
    }
}
