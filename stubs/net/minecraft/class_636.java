// Stand-in for Minecraft 1.21.11 (intermediary class_636, the client's game mode handler): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Records the entities attacked. */
public class class_636
{
    public final List<class_1297> attacked = new ArrayList<>();

    public void method_2918(class_1657 player, class_1297 target) { attacked.add(target); }
}
