// Stand-in for Minecraft 1.21.11 (intermediary class_1703, a container's handler): plain in-memory replacement, not the game.
package net.minecraft;

public class class_1703
{
    /** The stack carried on the cursor. */
    public class_1799 cursorStack = class_1799.field_8037;

    public class_1799 method_34255() { return cursorStack; }
}
