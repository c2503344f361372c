// Stand-in for Minecraft 1.21.11 (intermediary class_1060, the texture manager): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Textures by id. */
public class class_1060
{
    public final Map<class_2960, class_1044> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture)
    {
        textures.put(id, texture);
    }

    public void method_4615(class_2960 id)
    {
        textures.remove(id);
    }

    public class_1044 method_4619(class_2960 id)
    {
        return textures.get(id);
    }
}
