package com.welsaro.g;

import java.util.Arrays;

/**
 * Frame timing: time spent in each section, summed over a frame.
 */
public final class FrameTimer
{
    public enum Section
    {
        HUD, NOTIFICATIONS, SCREEN, COSMETICS
    }

    /** Nanoseconds spent in each section so far this frame. */
    private static final long[] CURRENT = new long[Section.values().length];
    /** The sums of the last finished frame. */
    private static final long[] LAST = new long[Section.values().length];

    private FrameTimer()
    {
    }

    public static long start()
    {
        return System.nanoTime();
    }

    /** Adds the time since start to the section; may be called many times per frame. */
    public static void end(Section section, long start)
    {
        CURRENT[section.ordinal()] += System.nanoTime() - start;
    }

    /** Closes the frame: its sums become the last frame's, and the next frame starts at zero. */
    public static void frame()
    {
        System.arraycopy(CURRENT, 0, LAST, 0, CURRENT.length);
        Arrays.fill(CURRENT, 0L);
    }
}
