package com.welsaro.g;

import java.io.InputStream;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

/**
 * Bakes gold-tinted copies of the vanilla food HUD sprites for the saturation
 * overlay, and records the pixel width of the loaded sprites.
 */
public final class SaturationSprites {
    public static final class_2960 FULL = class_2960.method_60655("welsaro", "dynamic/saturation_food_full");
    public static final class_2960 HALF = class_2960.method_60655("welsaro", "dynamic/saturation_food_half");

    private static boolean tried;
    private static boolean ready;
    /**
     * Stays at 9 until a sprite loads; a later load overwrites it.
     */
    private static int size = 9; // width of the last loaded sprite

    private SaturationSprites() {
    }

    public static boolean ensure() {
        if (!tried) {
            tried = true;
            // Tried only once until reset; HALF is skipped when FULL fails, leaving ready false.
            ready = make("food_full", FULL) && make("food_half", HALF);
        }
        return ready;
    }

    public static int size() {
        return size;
    }

    private static boolean make(String name, class_2960 out) {
        class_310 mc = class_310.method_1551();
        class_2960 src = class_2960.method_60656("textures/gui/sprites/hud/" + name + ".png");
        Optional<class_3298> res = mc.method_1478().method_14486(src);
        if (res.isEmpty()) return false;
        try (InputStream in = res.get().method_14482()) {
            class_1011 img = class_1011.method_4309(in);
            // Records the width before recolouring, even if registration later fails.
            size = img.method_4307();
            for (int y = 0; y < img.method_4323(); y++) {
                for (int x = 0; x < img.method_4307(); x++) {
                    img.method_61941(x, y, gold(img.method_61940(x, y)));
                }
            }
            mc.method_1531().method_4616(out,
                    new class_1043(() -> out.toString(), img));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Recolours clearly reddish pixels onto a gold gradient; other pixels stay as they are. */
    private static int gold(int argb) {
        int a = (argb >>> 24) & 0xFF;
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        // Only visible pixels whose red clearly leads green by more than 18 and blue by more than
        // 30 change.
        boolean orange = a > 0 && r > g + 18 && r > b + 30;
        if (!orange) return argb;
        // Brightness scaled by 1.7 and capped at 1; e.g. r 200, g 100, b 50 gives k about 0.99.
        float k = Math.min(1f, (0.5f * r + 0.35f * g + 0.15f * b) / 255f * 1.7f);
        // Alpha is kept; the colour moves from a dark gold (154,92,8) to a bright one
        // (255,226,74).
        return (a << 24) | (mix(154, 255, k) << 16) | (mix(92, 226, k) << 8) | mix(8, 74, k);
    }

    private static int mix(int lo, int hi, float k) {
        return Math.round(lo + (hi - lo) * k);
    }

    /** Clears the state so the next {@link #ensure()} makes the textures again. */
    public static void reset() {
        // Resetting does not unregister the textures; the next ensure re-registers them under the
        // same ids.
        tried = false;
        ready = false;
    }
}
