package com.welsaro.g;

/**
 * ARGB colour helpers.
 */
public final class Colors
{
    private Colors()
    {
    }

    /** The colour with its alpha byte replaced. */
    public static int withAlpha(int color, int alpha)
    {
        return Math.max(0, Math.min(255, alpha)) << 24 | color & 0xFFFFFF;
    }

    /** Mixes from and to per channel, alpha included; t = 0 gives from and t = 1 gives to. */
    public static int interpolate(int from, int to, float t)
    {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8)
        {
            int a = from >>> shift & 0xFF;
            int b = to >>> shift & 0xFF;
            result |= Math.round(a + (b - a) * t) << shift;
        }
        return result;
    }
}
