// Stand-in for Minecraft 1.21.11 (intermediary class_3966, an entity under the crosshair): plain in-memory replacement, not the game.
package net.minecraft;

public class class_3966 extends class_239
{
    private final class_1297 entity;

    public class_3966(class_1297 entity, class_243 location)
    {
        super(location);
        this.entity = entity;
    }

    public class_1297 method_17782() { return entity; }
}
