package com.welsaro.g;

import java.util.HashMap;
import java.util.Map;

/**
 * Small UI animations kept per key.
 */
public final class Animations
{
    /** Time a hover takes to go fully in or out. */
    private static final float HOVER_NANOS = 150_000_000f;

    private static final Map<String, Hover> HOVERS = new HashMap<>();

    private Animations()
    {
    }

    private static final class Hover
    {
        private float value;
        private long last;
    }

    /** A value for the key moving toward 1 while active and toward 0 otherwise. */
    public static float hover(String key, boolean active)
    {
        Hover hover = HOVERS.computeIfAbsent(key, k -> new Hover());
        long now = System.nanoTime();
        // The first call only starts the clock.
        float step = hover.last == 0 ? 0 : (now - hover.last) / HOVER_NANOS;
        hover.last = now;
        hover.value = active ? Math.min(1, hover.value + step) : Math.max(0, hover.value - step);
        return hover.value;
    }
}
