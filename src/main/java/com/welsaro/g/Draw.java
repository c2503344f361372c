package com.welsaro.g;

import java.util.UUID;

/**
 * Static draw helpers; each forwards to the renderer ({@link Core#renderer()}), so they draw only
 * inside an open renderer pass.
 */
public final class Draw
{
    /** Drawn for heads whose skin the client does not hold. */
    private static final int HEAD_PLACEHOLDER = 0xFF3A3848;

    private Draw()
    {
    }

    public static void drawRect(float x, float y, float w, float h, int argb)
    {
        Core.renderer().rect(x, y, w, h, argb);
    }

    public static void drawRoundedRect(float x, float y, float w, float h, float radius, int argb)
    {
        Core.renderer().roundedRect(x, y, w, h, radius, argb);
    }

    public static void drawRoundedGradient(float x, float y, float w, float h, float radius, int topColor, int bottomColor)
    {
        Core.renderer().roundedGradient(x, y, w, h, radius, topColor, bottomColor);
    }

    public static void drawRoundedOutline(float x, float y, float w, float h, float radius, float thickness, int argb)
    {
        Core.renderer().roundedOutline(x, y, w, h, radius, thickness, argb);
    }

    /** Circle centred on (cx, cy). */
    public static void drawCircle(float cx, float cy, float radius, int argb)
    {
        Core.renderer().circle(cx, cy, radius, argb);
    }

    public static void drawMenuBackground(int width, int height)
    {
        Core.renderer().menuBackground(width, height);
    }

    /** Clips drawing to the rectangle until the matching {@link #endScissor()}. */
    public static void scissor(float x, float y, float w, float h)
    {
        Core.renderer().pushScissor(x, y, w, h);
    }

    public static void endScissor()
    {
        Core.renderer().popScissor();
    }

    /**
     * The player's head as a size x size square with its top-left at (x, y). The skin manager holds
     * only the local player's skin; every other head is a blank square.
     */
    public static void drawHead(UUID id, float x, float y, float size)
    {
        Texture skin = id != null && id.equals(Identity.self()) ? Core.INSTANCE.getSkinManager().getLocalOverride() : null;
        if (skin == null)
        {
            Core.renderer().rect(x, y, size, size, HEAD_PLACEHOLDER);
            return;
        }
        // The face is the square from (8, 8) to (16, 16) of a 64 x 64 skin.
        Core.renderer().texture(skin, x, y, size, size, 8 / 64f, 8 / 64f, 16 / 64f, 16 / 64f, 0xFFFFFFFF);
    }
}
