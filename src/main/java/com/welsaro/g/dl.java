package com.welsaro.g;

/**
 * An on/off setting.
 */
public final class dl
{
    private final String name;
    private boolean value;

    public dl(String name, boolean defaultValue)
    {
        this.name = name;
        this.value = defaultValue;
    }

    public String getName()
    {
        return name;
    }

    public boolean get()
    {
        return value;
    }

    public void set(boolean value)
    {
        this.value = value;
    }
}
