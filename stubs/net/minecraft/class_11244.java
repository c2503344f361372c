// Stand-in for Minecraft 1.21.11 (intermediary class_11244, a simple GUI element): plain in-memory replacement, not the game.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import org.jspecify.annotations.Nullable;

/** A GUI element submitted to the GUI render state and drawn later. */
public interface class_11244
{
    /** Writes the element's vertices. */
    void method_70917(class_4588 consumer);

    RenderPipeline comp_4055();

    class_11231 comp_4056();

    /** The scissor area, or null. */
    @Nullable class_8030 comp_4069();

    /** The screen bounds, or null. */
    @Nullable class_8030 comp_4274();
}
