package com.welsaro.g;

/**
 * Text in the game's own font, §-formatting included.
 */
public final class GameText
{
    private GameText()
    {
    }

    public static int getWidth(String text)
    {
        return Core.renderer().gameTextWidth(text);
    }

    public static void draw(String text, float x, float y, int color, boolean shadow)
    {
        Core.renderer().drawGameText(text, x, y, color, shadow);
    }
}
