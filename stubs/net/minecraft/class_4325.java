// Stand-in for Minecraft 1.21.11 (intermediary class_4325, the Realms screen): plain in-memory replacement, not the game.
package net.minecraft;

public class class_4325 extends class_437
{
    public class_4325(class_437 parent)
    {
        super(class_2561.method_43470("Minecraft Realms"));
        this.parent = parent;
    }
}
