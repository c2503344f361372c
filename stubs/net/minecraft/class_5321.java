// Stand-in for Minecraft 1.21.11 (intermediary class_5321, a registry key such as a dimension's): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_5321
{
    private final class_2960 value;

    public class_5321(class_2960 value)
    {
        this.value = value;
    }

    public class_2960 method_29177() { return value; }
}
