// Stand-in for Minecraft 1.21.11 (intermediary class_5251, a text colour): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_5251
{
    private final int rgb;

    private class_5251(int rgb)
    {
        this.rgb = rgb;
    }

    public static class_5251 method_27717(int rgb) { return new class_5251(rgb); }

    public int method_27716() { return rgb; }
}
