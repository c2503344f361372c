// Stand-in for Minecraft 1.21.11 (intermediary class_746, the local player): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742
{
    public final class_634 field_3944;
    public final class_744 field_3913 = new class_744();

    public class_746(UUID uuid, String name, class_634 connection)
    {
        super(uuid, name);
        this.field_3944 = connection;
    }
}
