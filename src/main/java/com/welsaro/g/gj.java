package com.welsaro.g;

import java.util.HashMap;
import java.util.Map;

/**
 * Font factories. Callers ask for the same font many times per frame, so each weight and size is
 * built once and cached.
 */
public final class gj
{
    private static final Map<gn, TextFont> FONTS = new HashMap<>();

    private gj()
    {
    }

    public static TextFont regular(float size)
    {
        return font(gn.Weight.REGULAR, size);
    }

    public static TextFont medium(float size)
    {
        return font(gn.Weight.MEDIUM, size);
    }

    public static TextFont semibold(float size)
    {
        return font(gn.Weight.SEMIBOLD, size);
    }

    public static TextFont bold(float size)
    {
        return font(gn.Weight.BOLD, size);
    }

    /** The icon font; its glyphs are drawn with {@link TextFont#drawIcon}. */
    public static TextFont icons(float size)
    {
        return font(gn.Weight.ICONS, size);
    }

    private static TextFont font(gn.Weight weight, float size)
    {
        return FONTS.computeIfAbsent(new gn(weight, size), TextFont::new);
    }
}
