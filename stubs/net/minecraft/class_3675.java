// Stand-in for Minecraft 1.21.11 (intermediary class_3675, input utilities): plain in-memory replacement, not the game.
package net.minecraft;

public class class_3675
{
    /** Whether the key is held down in the window. */
    public static boolean method_15987(class_1041 window, int key)
    {
        return window.heldKeys.contains(key);
    }

    /** Keyboard keys (field_1668) and mouse buttons (field_1672). */
    public enum class_307
    {
        field_1668,
        field_1672
    }

    /** One key or button: its kind and GLFW code. */
    public record class_306(class_307 method_1442, int method_1444)
    {
    }
}
