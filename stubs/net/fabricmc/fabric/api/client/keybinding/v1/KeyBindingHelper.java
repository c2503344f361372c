// Stand-in for Fabric API (KeyBindingHelper): plain in-memory replacement, not Fabric.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper
{
    private KeyBindingHelper()
    {
    }

    /** Adds the mapping to the game's key-mapping registry and returns it. */
    public static class_304 registerKeyBinding(class_304 mapping)
    {
        return class_304.register(mapping);
    }
}
