// Stand-in for Minecraft 1.21.11 (intermediary class_1735, a container slot): plain in-memory replacement, not the game.
package net.minecraft;

public class class_1735
{
    public class_1799 stack = class_1799.field_8037;

    public boolean method_7681() { return !stack.method_7960(); }

    public class_1799 method_7677() { return stack; }
}
