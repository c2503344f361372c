// Stand-in for Minecraft 1.21.11 (intermediary class_10799, the render pipelines): plain in-memory replacement, not the game.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class class_10799
{
    /** Textured, tinted GUI quads. */
    public static final RenderPipeline field_56883 = new RenderPipeline("gui_textured");
    /** Coloured GUI shapes. */
    public static final RenderPipeline field_56879 = new RenderPipeline("gui");

    private class_10799()
    {
    }
}
