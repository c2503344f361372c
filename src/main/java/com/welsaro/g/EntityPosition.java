package com.welsaro.g;

/** Where an entity (a projectile or a dropped item) is in the world. */
public final class EntityPosition
{
    private final int entityId;
    private final double x;
    private final double y;
    private final double z;
    private final int extra;

    public EntityPosition(int entityId, double x, double y, double z, int extra)
    {
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.extra = extra;
    }
}
