package com.welsaro.g;

/**
 * Integrity monitor.
 */
public final class az
{
    public az()
    {
    }
}
