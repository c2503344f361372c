// Stand-in for Minecraft 1.21.11's Blaze3D (RenderPipeline, a named draw setup): plain in-memory replacement, not the game.
package com.mojang.blaze3d.pipeline;

/** A draw setup, known here by its name only. */
public final class RenderPipeline
{
    private final String name;

    public RenderPipeline(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
