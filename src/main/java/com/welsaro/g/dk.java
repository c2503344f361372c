package com.welsaro.g;

/**
 * Weather changer: the world shows the chosen weather.
 */
public final class dk extends bc
{
    private final dp weather = register(new dp("Weather", "Clear", "Clear", "Rain", "Thunder"));

    public dk()
    {
        super("Weather Changer", "Sets the weather you see", bb.WORLD, 0.0F, 0.0F);
    }

    public float overrideRain(float vanilla)
    {
        return weather.is("Clear") ? 0.0F : 1.0F;
    }

    public float overrideThunder(float vanilla)
    {
        return weather.is("Thunder") ? 1.0F : 0.0F;
    }
}
