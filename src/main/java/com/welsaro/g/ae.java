package com.welsaro.g;

/**
 * Discord rich presence.
 */
public final class ae
{
    public ae()
    {
    }

    public void start()
    {
    }
}
