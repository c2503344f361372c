// Stand-in for Minecraft 1.21.11 (intermediary class_1297, an entity): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.UUID;

/** Position, rotation and a few flags, held in public fields that the game or a test sets. */
public abstract class class_1297
{
    private static int nextId;

    private final int id = ++nextId;
    private final UUID uuid;
    private final class_2561 name;
    public double x;
    public double y;
    public double z;
    /** Height of the eyes above the feet. */
    public double eyeHeight;
    public float yaw;
    public float pitch;
    public boolean onGround;
    public boolean sprinting;
    public boolean invisible;
    /** The entity this one rides, or null. */
    public class_1297 vehicle;

    protected class_1297(UUID uuid, class_2561 name)
    {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID method_5667() { return uuid; }

    public class_2561 method_5477() { return name; }

    public int method_5628() { return id; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public boolean method_24828() { return onGround; }

    public boolean method_5624() { return sprinting; }

    public boolean method_5767() { return invisible; }

    /** True when the other entity rides this one. */
    public boolean method_5626(class_1297 other) { return other.vehicle == this; }

    /** Squared distance from this entity's feet to the point. */
    public double method_5649(double px, double py, double pz)
    {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_243 method_33571() { return new class_243(x, y + eyeHeight, z); }

    /** Turns the entity by mouse deltas: 0.15 degrees per unit, pitch kept within -90..90. */
    public void method_5872(double deltaX, double deltaY)
    {
        yaw += (float) deltaX * 0.15F;
        pitch = Math.max(-90.0F, Math.min(90.0F, pitch + (float) deltaY * 0.15F));
    }
}
