// Stand-in for Minecraft 1.21.11 (intermediary class_9334, the item data component kinds): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_9334
{
    private class_9334()
    {
    }

    /** A container's contents. */
    public static final class_9331<class_9288> field_49622 = new class_9331<>();
}
