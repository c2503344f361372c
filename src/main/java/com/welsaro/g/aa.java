package com.welsaro.g;

import java.util.UUID;

/**
 * Emote limb bends: which limbs an emote bends, and drawing them again with the player's skin.
 */
public final class aa
{
    private aa()
    {
    }

    /** Limb order: right arm, left arm, right leg, left leg (0..3). */
    public static boolean isBent(UUID playerId, int limb)
    {
        return false;
    }

    /** Draws the bent limbs of the player into the layer, textured with the skin. */
    public static void render(ac layer, UUID playerId, fg skin, boolean slim)
    {
    }
}
