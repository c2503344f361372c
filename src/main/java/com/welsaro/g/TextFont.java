package com.welsaro.g;

/**
 * One font at one size, drawn through the renderer ({@link Core#renderer()}).
 */
public final class TextFont
{
    private final FontKey key;

    TextFont(FontKey key)
    {
        this.key = key;
    }

    /** Draws text with its top-left at (x, y) and returns the x where the drawn text ends. */
    public float drawString(String text, float x, float y, int argb)
    {
        return Core.renderer().drawText(key, text, x, y, argb, false);
    }

    /** Draws text centred on centerX; y is the top edge. */
    public void drawCentered(String text, float centerX, float y, int argb)
    {
        drawString(text, centerX - getWidth(text) / 2, y, argb);
    }

    /** Draws one icon glyph centred on (x, y). */
    public void drawIcon(char icon, float x, float y, int argb)
    {
        String glyph = String.valueOf(icon);
        drawString(glyph, x - getWidth(glyph) / 2, y - getHeight() / 2, argb);
    }

    /** Cuts text so it fits in maxWidth, ending it with "..." when anything was cut. */
    public String trim(String text, float maxWidth)
    {
        if (getWidth(text) <= maxWidth)
        {
            return text;
        }
        int end = text.length();
        while (end > 0 && getWidth(text.substring(0, end) + "...") > maxWidth)
        {
            end--;
        }
        return text.substring(0, end) + "...";
    }

    public float getWidth(String text)
    {
        return Core.renderer().textWidth(key, text);
    }

    public float getHeight()
    {
        return Core.renderer().textHeight(key);
    }
}
