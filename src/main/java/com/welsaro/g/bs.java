package com.welsaro.g;

/**
 * Saturation: gold shanks over the hunger bar, or a thin bar below it.
 */
public final class bs extends bc
{
    private final dp style = register(new dp("Style", "Gold Shanks", "Gold Shanks", "Thin Bar"));

    public bs()
    {
        super("Saturation", "Shows your saturation with the hunger bar", bb.HUD, 0.0F, 0.0F);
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
