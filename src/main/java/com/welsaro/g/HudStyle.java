package com.welsaro.g;

/**
 * Shared HUD style values.
 */
public final class HudStyle
{
    private HudStyle()
    {
    }

    /** Corner radius of HUD backgrounds. */
    public static float radius()
    {
        return 3.0F;
    }
}
