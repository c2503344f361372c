// Stand-in for Minecraft 1.21.11 (intermediary class_9288, a container's stored contents): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.List;

public final class class_9288
{
    public static final class_9288 field_49334 = new class_9288(List.of());

    private final List<class_1799> items;

    public class_9288(List<class_1799> items)
    {
        this.items = List.copyOf(items);
    }

    /** Copies the stored stacks into the list from index 0; slots past either end are left as they are. */
    public void method_57492(class_2371<class_1799> target)
    {
        for (int i = 0; i < Math.min(items.size(), target.size()); i++)
        {
            target.set(i, items.get(i));
        }
    }
}
