// Stand-in for Minecraft 1.21.11 (intermediary class_10055, the player render state): plain in-memory replacement, not the game.
package net.minecraft;

public class class_10055 extends class_10042
{
    public class_8685 field_53520;
    /** Invisible. */
    public boolean field_53333;
    /** The name label, or null for none. */
    public class_2561 field_53337;
    /** Age in ticks. */
    public float field_53328;
    /** Sneaking. */
    public boolean field_53410;
}
