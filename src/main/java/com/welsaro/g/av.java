package com.welsaro.g;

/**
 * The client joined or left a world.
 */
public final class av extends am
{
    private final boolean inWorld;

    public av(boolean inWorld)
    {
        this.inWorld = inWorld;
    }

    public boolean isInWorld()
    {
        return inWorld;
    }
}
