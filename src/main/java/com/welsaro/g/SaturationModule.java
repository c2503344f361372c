package com.welsaro.g;

/**
 * Saturation: gold shanks over the hunger bar, or a thin bar below it.
 */
public final class SaturationModule extends Module
{
    private final ChoiceSetting style = register(new ChoiceSetting("Style", "Gold Shanks", "Gold Shanks", "Thin Bar"));

    public SaturationModule()
    {
        super("Saturation", "Shows your saturation with the hunger bar", Category.HUD, 0.0F, 0.0F);
    }

    public boolean goldShanks()
    {
        return isEnabled() && style.is("Gold Shanks");
    }

    public boolean thinBar()
    {
        return isEnabled() && style.is("Thin Bar");
    }
}
