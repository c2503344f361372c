package com.welsaro.g;

/**
 * An on/off setting.
 */
public final class BooleanSetting
{
    private final String name;
    private boolean value;

    public BooleanSetting(String name, boolean defaultValue)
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
