package com.welsaro.g;

/**
 * Singleton registered on the event bus right after the core.
 */
public final class hn
{
    public static final hn INSTANCE = new hn();

    private hn()
    {
    }
}
