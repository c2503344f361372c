// Stand-in for Minecraft 1.21.11 (intermediary class_3417, the sound events): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_3417
{
    private class_3417()
    {
    }

    /** The button click. */
    public static final class_6880<class_2960> field_15015 = new class_6880<>(class_2960.method_60656("ui.button.click"));
}
