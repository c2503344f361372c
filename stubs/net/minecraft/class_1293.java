// Stand-in for Minecraft 1.21.11 (intermediary class_1293, an active status effect): plain in-memory replacement, not the game.
package net.minecraft;

public class class_1293
{
    private final class_6880<class_1291> effect;
    /** Ticks left. */
    public final int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier)
    {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() { return effect; }

    public int method_5578() { return amplifier; }
}
