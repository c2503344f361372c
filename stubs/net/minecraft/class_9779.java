// Stand-in for Minecraft 1.21.11 (intermediary class_9779, the render tick counter): plain in-memory replacement, not the game.
package net.minecraft;

/** The frame's progress between two ticks, as handed to a frame's drawing. */
public class class_9779
{
    private final float partialTick;

    public class_9779(float partialTick)
    {
        this.partialTick = partialTick;
    }

    public float method_60637(boolean ignoreFrozen)
    {
        return partialTick;
    }
}
