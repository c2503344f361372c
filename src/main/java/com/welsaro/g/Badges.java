/*
 * Builds inline badge sprites for text and caches one logo per badge name in a concurrent map, so
 * repeated or concurrent lookups reuse the same value.
 */
package com.welsaro.g;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_11723;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

public final class Badges
{
    private Badges()
    {
    }

    private static final class_2960 GUI_ATLAS = class_2960.method_60656("gui");

    private static final Map<String, class_2561> LOGOS = new ConcurrentHashMap<>();

    public static class_5250 prefix(String badge)
    {
        // Each badge becomes the sprite "welsaro:badge/<name>" from the gui atlas, followed by a
        // space.
        class_2561 logo = LOGOS.computeIfAbsent(badge, name -> class_2561.method_43473()
                .method_10852(class_2561.method_74062(new class_11723(GUI_ATLAS,
                        class_2960.method_60655("welsaro", "badge/" + name))))
                .method_27693(" "));
        // The cached logo is shared, and each call wraps it in a new outer value, so every caller
        // gets a distinct object while the map entry is built once and never removed.
        return class_2561.method_43473().method_10852(logo);
    }
}
