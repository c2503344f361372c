package com.welsaro.g;

/**
 * Settings the backend may change at run time; until it answers, the defaults hold.
 */
public final class b
{
    private static volatile boolean proximityVoice = true;
    private static volatile double proximityRange = 48.0;

    private b()
    {
    }

    /** Fetches the remote config; runs on the "Welsaro Config" thread. */
    public static void refresh()
    {
    }

    public static boolean isProximityVoice()
    {
        return proximityVoice;
    }

    /** Hearing range of proximity voice, in blocks. */
    public static double getProximityRange()
    {
        return proximityRange;
    }
}
