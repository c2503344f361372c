package com.welsaro.g;

import java.io.File;

/**
 * Profile manager; keeps its files in the client directory.
 */
public class i
{
    private final File directory;

    public i(File directory)
    {
        this.directory = directory;
    }
}
