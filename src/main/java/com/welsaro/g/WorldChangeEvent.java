package com.welsaro.g;

/**
 * The client joined or left a world.
 */
public final class WorldChangeEvent extends Event
{
    private final boolean inWorld;

    public WorldChangeEvent(boolean inWorld)
    {
        this.inWorld = inWorld;
    }

    public boolean isInWorld()
    {
        return inWorld;
    }
}
