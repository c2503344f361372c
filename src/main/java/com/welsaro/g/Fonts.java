package com.welsaro.g;

import java.util.HashMap;
import java.util.Map;

/**
 * Font factories. Callers ask for the same font many times per frame, so each weight and size is
 * built once and cached.
 */
public final class Fonts
{
    private static final Map<FontKey, TextFont> FONTS = new HashMap<>();

    private Fonts()
    {
    }

    public static TextFont regular(float size)
    {
        return font(FontKey.Weight.REGULAR, size);
    }

    public static TextFont medium(float size)
    {
        return font(FontKey.Weight.MEDIUM, size);
    }

    public static TextFont semibold(float size)
    {
        return font(FontKey.Weight.SEMIBOLD, size);
    }

    public static TextFont bold(float size)
    {
        return font(FontKey.Weight.BOLD, size);
    }

    /** The icon font; its glyphs are drawn with {@link TextFont#drawIcon}. */
    public static TextFont icons(float size)
    {
        return font(FontKey.Weight.ICONS, size);
    }

    private static TextFont font(FontKey.Weight weight, float size)
    {
        return FONTS.computeIfAbsent(new FontKey(weight, size), TextFont::new);
    }
}
