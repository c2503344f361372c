// Stand-in for Minecraft 1.21.11 (intermediary class_1294, the status effects): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_1294
{
    private class_1294()
    {
    }

    public static final class_6880<class_1291> field_5904 = new class_6880<>(new class_1291("Speed"));
    public static final class_6880<class_1291> field_5910 = new class_6880<>(new class_1291("Strength"));
}
