// Stand-in for Minecraft 1.21.11 (intermediary class_1657, a player): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class class_1657 extends class_11890
{
    private final class_1702 hunger = new class_1702();
    /** The open container's handler. */
    public class_1703 field_7512 = new class_1703();
    /** Ticks left of the hurt animation. */
    public int field_6235;
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public class_1799 mainHand = class_1799.field_8037;
    public final List<class_1293> effects = new ArrayList<>();

    protected class_1657(UUID uuid, String name)
    {
        super(uuid, class_2561.method_43470(name));
        eyeHeight = 1.62;
    }

    public class_1702 method_7344() { return hunger; }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public class_1799 method_6047() { return mainHand; }

    public Collection<class_1293> method_6026() { return effects; }
}
