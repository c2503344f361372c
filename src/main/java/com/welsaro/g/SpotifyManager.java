package com.welsaro.g;

import java.io.File;

/** The Spotify integration. */
public final class SpotifyManager
{
    public SpotifyManager(File directory)
    {
    }
}
