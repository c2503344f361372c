// Stand-in for Minecraft 1.21.11 (intermediary class_425, the loading overlay): plain in-memory replacement, not the game.
package net.minecraft;

/**
 * The overlay drawn over everything while resources load. The stand-in has nothing to load, so the
 * progress bar climbs a quarter per frame; once full the overlay fades out over two seconds.
 */
public class class_425
{
    private static final long FADE_OUT_MS = 2000L;

    /** Fades in (a reload after start-up) rather than starting opaque. */
    private final boolean field_18219;
    /** Displayed progress, 0 to 1. */
    private float field_17770;
    /** When fade-out started, in ms; -1 before. */
    private long field_17771 = -1L;
    /** When fade-in started, in ms; -1 before. */
    private long field_18220 = -1L;
    /** When the last render ran, in ms; the fade is judged at that time, as the game does. */
    private long renderedAt;

    public class_425(boolean fadeIn)
    {
        this.field_18219 = fadeIn;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick)
    {
        long now = System.nanoTime() / 1_000_000L;
        renderedAt = now;
        if (field_18219 && field_18220 == -1L) field_18220 = now;
        field_17770 = Math.min(1.0F, field_17770 + 0.25F);
        if (field_17770 >= 1.0F && field_17771 == -1L) field_17771 = now;

        int width = graphics.method_51421();
        int height = graphics.method_51443();
        graphics.method_25294(0, 0, width, height, 0xFFEF323D);
        int left = width / 4;
        int top = height * 3 / 4;
        graphics.method_25294(left, top, width - left, top + 10, 0xFFFFFFFF);
        graphics.method_25294(left + 1, top + 1, width - left - 1, top + 9, 0xFFEF323D);
        graphics.method_25294(left + 2, top + 2, left + 2 + (int) ((width - 2 * left - 4) * field_17770), top + 8,
                0xFFFFFFFF);
    }

    /** True once the fade-out has run its course; the game then drops the overlay. */
    public boolean finished()
    {
        return field_17771 > -1L && renderedAt - field_17771 >= FADE_OUT_MS;
    }
}
