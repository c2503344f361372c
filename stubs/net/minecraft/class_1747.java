// Stand-in for Minecraft 1.21.11 (intermediary class_1747, an item that places a block): plain in-memory replacement, not the game.
package net.minecraft;

public class class_1747 extends class_1792
{
    private final class_2248 block;

    public class_1747(String name, class_2248 block)
    {
        super(name, 0);
        this.block = block;
    }

    public class_2248 method_7711() { return block; }
}
