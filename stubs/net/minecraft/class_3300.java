// Stand-in for Minecraft 1.21.11 (intermediary class_3300, the resource manager): plain in-memory replacement, not the game.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

/** Finds resources on the class path under assets/<namespace>/<path>. */
public class class_3300
{
    public Optional<class_3298> method_14486(class_2960 id)
    {
        String path = id.method_12832();
        String name = id.toString();
        String namespace = name.substring(0, name.length() - path.length() - 1);
        URL url = class_3300.class.getClassLoader().getResource("assets/" + namespace + "/" + path);
        return url == null ? Optional.empty() : Optional.of(new class_3298(url));
    }
}
