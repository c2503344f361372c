// Stand-in for Minecraft 1.21.11 (intermediary class_11246, the GUI render state): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Keeps every submitted GUI element, in order. */
public class class_11246
{
    public final List<class_11244> elements = new ArrayList<>();

    public void method_70919(class_11244 element)
    {
        elements.add(element);
    }
}
