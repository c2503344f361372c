// Stand-in for Minecraft 1.21.11 (intermediary class_442, the title screen): plain in-memory replacement, not the game.
package net.minecraft;

public class class_442 extends class_437
{
    public class_442()
    {
        super(class_2561.method_43470("Minecraft"));
    }

    /** The title screen is the bottom of the stack; Escape does not close it. */
    @Override
    public boolean method_25422()
    {
        return false;
    }
}
