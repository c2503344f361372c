package com.welsaro.g;

import java.io.File;

/**
 * Profile manager; keeps its files in the client directory.
 */
public class ProfileManager
{
    private final File directory;

    public ProfileManager(File directory)
    {
        this.directory = directory;
    }
}
