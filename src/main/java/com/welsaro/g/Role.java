package com.welsaro.g;

/**
 * A player's role on the service, shown as the colour of their name.
 */
public final class Role
{
    private final String name;
    /** ARGB. */
    private final int color;
    private final boolean isDefault;

    public Role(String name, int color, boolean isDefault)
    {
        this.name = name;
        this.color = color;
        this.isDefault = isDefault;
    }

    public String getName()
    {
        return name;
    }

    public int getColor()
    {
        return color;
    }

    /** The role everyone has; its names are drawn white. */
    public boolean isDefault()
    {
        return isDefault;
    }
}
