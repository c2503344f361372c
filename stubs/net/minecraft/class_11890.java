// Stand-in for Minecraft 1.21.11 (intermediary class_11890, a player-like entity): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.UUID;

public abstract class class_11890 extends class_1297
{
    protected class_11890(UUID uuid, class_2561 name)
    {
        super(uuid, name);
    }
}
