// Stand-in for Minecraft 1.21.11 (intermediary class_1799, a stack of items): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799
{
    /** No item; every empty slot holds this. */
    public static final class_1799 field_8037 = new class_1799(null);

    private final class_1792 item;
    public int count;
    public int damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item)
    {
        this.item = item;
        this.count = item == null ? 0 : 1;
    }

    public boolean method_7960() { return item == null || count <= 0; }

    public boolean method_7963() { return item != null && item.maxDamage > 0; }

    public int method_7936() { return item == null ? 0 : item.maxDamage; }

    public int method_7919() { return damage; }

    public class_1792 method_7909() { return item; }

    public class_2561 method_7964() { return class_2561.method_43470(item == null ? "" : item.name); }

    /** The component's value, or the fallback when the stack has none. */
    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<? extends T> type, T fallback)
    {
        Object value = components.get(type);
        return value == null ? fallback : (T) value;
    }

    public <T> void set(class_9331<T> type, T value) { components.put(type, value); }
}
