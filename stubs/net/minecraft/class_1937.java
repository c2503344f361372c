// Stand-in for Minecraft 1.21.11 (intermediary class_1937, a level): plain in-memory replacement, not the game.
package net.minecraft;

/** A dimension with its time of day and weather levels held in public fields. */
public class class_1937
{
    private final class_5321 dimension;
    private final class_8921 tickManager = new class_8921();
    public long timeOfDay;
    /** Rain and thunder levels, 0 to 1. */
    public float rain;
    public float thunder;

    public class_1937(class_5321 dimension)
    {
        this.dimension = dimension;
    }

    public class_5321 method_27983() { return dimension; }

    public class_8921 method_54719() { return tickManager; }

    public long method_8532() { return timeOfDay; }

    public float method_8430(float partialTick) { return rain; }

    public float method_8478(float partialTick) { return thunder; }
}
