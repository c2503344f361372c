// Stand-in for Minecraft 1.21.11 (intermediary class_1043, a texture backed by a native image): plain in-memory replacement, not the game.
package net.minecraft;

import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.TextureFormat;

import java.util.function.Supplier;

/** Uploads the image once, at construction; the pixels then live in field_56974. */
public class class_1043 extends class_1044
{
    public class_1043(Supplier<String> label, class_1011 image)
    {
        GpuDevice device = RenderSystem.getDevice();
        field_56974 = device.createTexture(label, 5, TextureFormat.RGBA8,
                image.method_4307(), image.method_4323(), 1, 1);
        field_60597 = device.createTextureView(field_56974);
        device.createCommandEncoder().writeToTexture(field_56974, image, 0, 0,
                0, 0, image.method_4307(), image.method_4323(), 0, 0);
    }
}
