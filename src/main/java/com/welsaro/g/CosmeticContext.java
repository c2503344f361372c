package com.welsaro.g;

/**
 * What a model cosmetic may read about the player it is drawn on.
 */
public final class CosmeticContext
{
    public float ageInTicks;
    public boolean onGround;
    public boolean sneaking;
    public boolean wearingHelmet;
}
