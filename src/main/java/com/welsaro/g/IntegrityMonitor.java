package com.welsaro.g;

/**
 * Integrity monitor.
 */
public final class IntegrityMonitor
{
    public IntegrityMonitor()
    {
    }
}
