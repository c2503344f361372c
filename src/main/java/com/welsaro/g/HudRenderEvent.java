package com.welsaro.g;

/**
 * The HUD is drawn; width and height are the scaled screen size.
 */
public final class HudRenderEvent extends Event
{
    private final int width;
    private final int height;
    private final float partialTick;

    public HudRenderEvent(int width, int height, float partialTick)
    {
        this.width = width;
        this.height = height;
        this.partialTick = partialTick;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public float getPartialTick()
    {
        return partialTick;
    }
}
