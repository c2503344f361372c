// Stand-in for Minecraft 1.21.11 (intermediary class_1676, a projectile): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.UUID;

public class class_1676 extends class_1297
{
    public class_1676()
    {
        super(UUID.randomUUID(), class_2561.method_43473());
    }
}
