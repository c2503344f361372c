// Stand-in for Minecraft 1.21.11 (intermediary class_2480, a shulker box block): plain in-memory replacement, not the game.
package net.minecraft;

public class class_2480 extends class_2248
{
    private final class_1767 color;

    /** A null colour is the undyed box. */
    public class_2480(class_1767 color)
    {
        this.color = color;
    }

    public class_1767 method_10528() { return color; }
}
