package com.welsaro.g;

import java.io.File;

/** The Spotify integration. */
public final class fv
{
    public fv(File directory)
    {
    }
}
