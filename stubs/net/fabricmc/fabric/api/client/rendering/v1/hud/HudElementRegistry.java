// Stand-in for Fabric API (HudElementRegistry): plain in-memory replacement, not Fabric.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class HudElementRegistry
{
    private static final Map<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry()
    {
    }

    /** Adds the element after every element added before it. */
    public static void addLast(class_2960 id, HudElement element)
    {
        ELEMENTS.put(id, element);
    }

    /** The elements by id, in drawing order. */
    public static Map<class_2960, HudElement> elements()
    {
        return ELEMENTS;
    }
}
