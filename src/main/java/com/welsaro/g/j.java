package com.welsaro.g;

/**
 * Console manager.
 */
public class j
{
    /** The console opens only in a world. */
    public boolean isAllowed()
    {
        return d.platform().inWorld();
    }
}
