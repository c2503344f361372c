package com.welsaro.g;

import java.io.File;

/** The skin manager; it has no local skin override yet. */
public final class fo
{
    public fo(File directory)
    {
    }

    /** The skin drawn on the local player instead of the game's, or null. */
    public fg getLocalOverride()
    {
        return null;
    }
}
