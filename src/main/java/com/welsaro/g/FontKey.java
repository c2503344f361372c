package com.welsaro.g;

/**
 * Font key: a weight and a size in GUI units. Records compare by value, so equal keys share one
 * glyph atlas and one {@link TextFont}.
 */
public record FontKey(FontKey.Weight weight, float size)
{
    public enum Weight
    {
        REGULAR, MEDIUM, SEMIBOLD, BOLD, ICONS
    }
}
