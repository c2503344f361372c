// Stand-in for Minecraft 1.21.11 (intermediary class_304, a key mapping): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named action bound to one key or mouse button, with its held state and unconsumed clicks. */
public class class_304
{
    /** Every registered mapping by name; a later mapping with the same name replaces the earlier. */
    private static final Map<String, class_304> ALL = new LinkedHashMap<>();

    private final String name;
    private final class_11900 category;
    private class_3675.class_306 field_1655;
    private boolean down;
    private int clicks;

    public class_304(String name, class_3675.class_307 type, int code, class_11900 category)
    {
        this.name = name;
        this.field_1655 = new class_3675.class_306(type, code);
        this.category = category;
    }

    public class_304(String name, int code, class_11900 category)
    {
        this(name, class_3675.class_307.field_1668, code, category);
    }

    public static class_304 register(class_304 mapping)
    {
        ALL.put(mapping.name, mapping);
        return mapping;
    }

    /** A press counts one click on every mapping bound to the key and holds it down. */
    static void press(class_3675.class_306 key)
    {
        for (class_304 mapping : ALL.values())
        {
            if (mapping.field_1655.equals(key))
            {
                mapping.clicks++;
                mapping.down = true;
            }
        }
    }

    static void release(class_3675.class_306 key)
    {
        for (class_304 mapping : ALL.values())
        {
            if (mapping.field_1655.equals(key)) mapping.down = false;
        }
    }

    /** Opening a screen releases every mapping. */
    static void releaseAll()
    {
        for (class_304 mapping : ALL.values())
        {
            mapping.down = false;
        }
    }

    public boolean method_1434()
    {
        return down;
    }

    /** Uses up one click; false when there is none left. */
    public boolean method_1436()
    {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public void method_23481(boolean down)
    {
        this.down = down;
    }

    /** The bound key's name as shown in the controls list. */
    public class_2561 method_16007()
    {
        int code = field_1655.method_1444();
        String key;
        if (field_1655.method_1442() == class_3675.class_307.field_1672)
        {
            key = code == 0 ? "Left Button" : code == 1 ? "Right Button" : code == 2 ? "Middle Button"
                    : "Button " + (code + 1);
        }
        else if (code > 32 && code < 97)
        {
            key = String.valueOf((char) code);
        }
        else if (code >= 290 && code <= 314)
        {
            key = "F" + (code - 289);
        }
        else
        {
            key = switch (code)
            {
                case -1 -> "Not Bound";
                case 32 -> "Space";
                case 256 -> "Escape";
                case 257 -> "Enter";
                case 258 -> "Tab";
                case 259 -> "Backspace";
                case 340 -> "Left Shift";
                case 341 -> "Left Control";
                case 342 -> "Left Alt";
                case 344 -> "Right Shift";
                case 345 -> "Right Control";
                case 346 -> "Right Alt";
                default -> "Key " + code;
            };
        }
        return class_2561.method_43470(key);
    }

    /** A key mapping category, named by an id. */
    public record class_11900(class_2960 id)
    {
        public static class_11900 method_74698(class_2960 id)
        {
            return new class_11900(id);
        }
    }
}
