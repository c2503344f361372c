// Stand-in for Minecraft 1.21.11 (intermediary class_4608, the overlay texture): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_4608
{
    /** No overlay (no hurt flash, no white flash). */
    public static final int field_21444 = 0;

    private class_4608()
    {
    }
}
