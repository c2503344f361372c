// Stand-in for Minecraft 1.21.11 (intermediary class_1144, the sound manager): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Records the sounds played. */
public class class_1144
{
    public final List<class_1109> played = new ArrayList<>();

    public void method_4873(class_1109 sound) { played.add(sound); }
}
