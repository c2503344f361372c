// Stand-in for Minecraft 1.21.11 (intermediary class_5599, the entity model loader): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.Map;

/** Builds model trees; every layer here is the player's skeleton. */
public class class_5599
{
    /**
     * A fresh root with the six player bones. Pivots follow the 64x64 skin's boxes: an 8-wide
     * body, 4-wide limbs beside it, legs below the 12-high body.
     */
    public class_630 method_32072(class_5601 layer)
    {
        return new class_630(0, 0, 0, Map.of(
                "head", new class_630(0, 0, 0, Map.of()),
                "body", new class_630(0, 0, 0, Map.of()),
                "right_arm", new class_630(-6, 2, 0, Map.of()),
                "left_arm", new class_630(6, 2, 0, Map.of()),
                "right_leg", new class_630(-2, 12, 0, Map.of()),
                "left_leg", new class_630(2, 12, 0, Map.of())));
    }
}
