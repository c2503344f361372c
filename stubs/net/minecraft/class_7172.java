// Stand-in for Minecraft 1.21.11 (intermediary class_7172, an option value): plain in-memory replacement, not the game.
package net.minecraft;

/** One option's current value. */
public class class_7172<T>
{
    private T field_37868;

    public class_7172(T value)
    {
        this.field_37868 = value;
    }

    public T method_41753()
    {
        return field_37868;
    }
}
