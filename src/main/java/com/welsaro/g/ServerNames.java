package com.welsaro.g;

/**
 * Display names of known servers.
 */
public final class ServerNames
{
    private ServerNames()
    {
    }

    /** The server's display name, or null when it is not known (no names are known yet). */
    public static String nameFor(String serverAddress)
    {
        return null;
    }
}
