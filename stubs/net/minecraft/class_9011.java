// Stand-in for Minecraft 1.21.11 (intermediary class_9011, one score on an objective): plain in-memory replacement, not the game.
package net.minecraft;

/** The owner's name, the score, and an optional display name and number format (null when unset). */
public record class_9011(String comp_2127, int value, class_2561 display, class_9022 numberFormat)
{
    /** Owners starting with '#' are hidden. */
    public boolean method_55385() { return comp_2127.startsWith("#"); }

    public class_2561 method_55387() { return display != null ? display : class_2561.method_43470(comp_2127); }

    public class_5250 method_55386(class_9022 fallback) { return (numberFormat != null ? numberFormat : fallback).format(value); }
}
