// Stand-in for Minecraft 1.21.11 (intermediary class_1542, a dropped item): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297
{
    public class_1542()
    {
        super(UUID.randomUUID(), class_2561.method_43473());
    }
}
