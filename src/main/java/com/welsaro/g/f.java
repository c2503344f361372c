package com.welsaro.g;

import java.io.File;

/** The account manager. */
public final class f
{
    public f(File directory)
    {
    }
}
