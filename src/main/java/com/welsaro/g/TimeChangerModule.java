package com.welsaro.g;

/**
 * Time changer: the world shows the chosen time of day.
 */
public final class TimeChangerModule extends Module
{
    private final NumberSetting time = register(new NumberSetting("Time", 6000.0, 0.0, 24000.0, 500.0));

    public TimeChangerModule()
    {
        super("Time Changer", "Sets the time of day you see", Category.WORLD, 0.0F, 0.0F);
    }

    public long overrideTime(long vanillaTime)
    {
        return (long) time.get();
    }
}
