package com.welsaro.g;

/**
 * The local player attacks an entity. The distance is from the eye to the hit point, or -1 when
 * unknown.
 */
public final class AttackEvent extends Event
{
    private final double distance;
    private final boolean player;

    public AttackEvent(double distance, boolean isPlayer)
    {
        this.distance = distance;
        this.player = isPlayer;
    }

    public double getDistance()
    {
        return distance;
    }

    public boolean isPlayer()
    {
        return player;
    }
}
