// Stand-in for Minecraft 1.21.11 (intermediary class_526, the world selection screen): plain in-memory replacement, not the game.
package net.minecraft;

public class class_526 extends class_437
{
    public class_526(class_437 parent)
    {
        super(class_2561.method_43470("Select World"));
        this.parent = parent;
    }
}
