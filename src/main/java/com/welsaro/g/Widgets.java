package com.welsaro.g;

/**
 * Shared widgets drawn by the screens.
 */
public final class Widgets
{
    private static final float CLOSE_SIZE = 18;

    private Widgets()
    {
    }

    public static void drawPanel(float x, float y, float w, float h)
    {
        Draw.drawRoundedRect(x, y, w, h, 8, 0xF0111018);
        Draw.drawRoundedOutline(x, y, w, h, 8, 1, 0x1CFFFFFF);
    }

    /** An 18 x 18 close button with its top-left at (x, y); id keys its hover animation. */
    public static void drawClose(String id, float x, float y, int mouseX, int mouseY)
    {
        float hover = Animations.hover(id, isCloseHovered(x, y, mouseX, mouseY));
        if (hover > 0.01f)
        {
            Draw.drawRoundedRect(x, y, CLOSE_SIZE, CLOSE_SIZE, 5, Colors.withAlpha(0xFFFFFF, (int) (40 * hover)));
        }
        Fonts.icons(8).drawIcon('\ueb55', x + CLOSE_SIZE / 2, y + CLOSE_SIZE / 2,
            Colors.interpolate(0xFFB4B2C2, 0xFFFFFFFF, hover));
    }

    public static boolean isCloseHovered(float x, float y, int mouseX, int mouseY)
    {
        return mouseX >= x && mouseX < x + CLOSE_SIZE && mouseY >= y && mouseY < y + CLOSE_SIZE;
    }

    /** A button with a centred label (x, y, w, h); id keys its hover animation. */
    public static void drawButton(String id, String label, float x, float y, float w, float h, int mouseX, int mouseY)
    {
        boolean hovered = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        float hover = Animations.hover(id, hovered);
        Draw.drawRoundedRect(x, y, w, h, 4, Colors.interpolate(0xFF1E1D28, 0xFF2E2B42, hover));
        Draw.drawRoundedOutline(x, y, w, h, 4, 1, Colors.withAlpha(0x7C5CFF, 60 + (int) (140 * hover)));
        TextFont font = Fonts.medium(8);
        font.drawCentered(label, x + w / 2, y + (h - font.getHeight()) / 2, 0xFFFFFFFF);
    }

    /** A square icon button (x, y, size, size); id keys its hover animation. */
    public static void drawIconButton(String id, char icon, float x, float y, float size, int color, int mouseX, int mouseY)
    {
        boolean hovered = mouseX >= x && mouseX < x + size && mouseY >= y && mouseY < y + size;
        float hover = Animations.hover(id, hovered);
        if (hover > 0.01f)
        {
            Draw.drawRoundedRect(x, y, size, size, size / 4, Colors.withAlpha(color, (int) (48 * hover)));
        }
        Fonts.icons(size * 0.55f).drawIcon(icon, x + size / 2, y + size / 2, color);
    }
}
