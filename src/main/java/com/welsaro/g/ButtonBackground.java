package com.welsaro.g;

import net.minecraft.class_339;

/** Draws the background of the game's buttons and sliders in the client's style. */
public final class ButtonBackground
{
    private ButtonBackground()
    {
    }

    public enum Style
    {
        DEFAULT
    }

    public static void drawBackground(class_339 widget, int x, int y, int width, int height, Style style,
                                      boolean hovered, boolean active)
    {
        int color = !active ? 0xFF1A1A20 : hovered ? 0xFF3A3A4A : 0xFF26262F;
        Core.renderer().roundedRect(x, y, width, height, HudStyle.radius(), color);
    }
}
