package com.welsaro.g;

/**
 * Weather changer: the world shows the chosen weather.
 */
public final class WeatherChangerModule extends Module
{
    private final ChoiceSetting weather = register(new ChoiceSetting("Weather", "Clear", "Clear", "Rain", "Thunder"));

    public WeatherChangerModule()
    {
        super("Weather Changer", "Sets the weather you see", Category.WORLD, 0.0F, 0.0F);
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
