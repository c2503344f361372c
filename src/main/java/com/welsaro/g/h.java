package com.welsaro.g;

import java.io.File;

/**
 * Config manager: module settings saved to and loaded from one file.
 */
public class h
{
    private final File file;

    public h(File file)
    {
        this.file = file;
    }

    public void load()
    {
    }

    public void save()
    {
    }
}
