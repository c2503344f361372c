// Stand-in for Minecraft 1.21.11 (intermediary class_742, a player as the client sees it): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.UUID;

public class class_742 extends class_1657
{
    public class_742(UUID uuid, String name)
    {
        super(uuid, name);
    }
}
