package com.welsaro.g;

/**
 * Time changer: the world shows the chosen time of day.
 */
public final class dj extends bc
{
    private final dq time = register(new dq("Time", 6000.0, 0.0, 24000.0, 500.0));

    public dj()
    {
        super("Time Changer", "Sets the time of day you see", bb.WORLD, 0.0F, 0.0F);
    }

    public long overrideTime(long vanillaTime)
    {
        return (long) time.get();
    }
}
