// Stand-in for Minecraft 1.21.11 (intermediary class_1292, status effect helpers): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_1292
{
    private class_1292()
    {
    }

    /** The time left as "m:ss": the duration times the multiplier, at the given ticks per second. */
    public static class_2561 method_5577(class_1293 effect, float multiplier, float ticksPerSecond)
    {
        int seconds = (int) (effect.duration * multiplier / ticksPerSecond);
        return class_2561.method_43470(String.format("%d:%02d", seconds / 60, seconds % 60));
    }
}
