// Stand-in for Minecraft 1.21.11 (intermediary class_12249, the render layer factory): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_12249
{
    private static final class_1921 GLOW = new class_1921("glow", null);

    private class_12249()
    {
    }

    /** Textured, lit entity geometry. */
    public static class_1921 method_76000(class_2960 texture)
    {
        return new class_1921("entity", texture);
    }

    /** Untextured glowing geometry. */
    public static class_1921 method_76003()
    {
        return GLOW;
    }
}
