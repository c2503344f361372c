package com.welsaro.g;

/**
 * Console manager.
 */
public class ConsoleManager
{
    /** The console opens only in a world. */
    public boolean isAllowed()
    {
        return Core.platform().inWorld();
    }
}
