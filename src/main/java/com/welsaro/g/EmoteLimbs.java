package com.welsaro.g;

import java.util.UUID;

/**
 * Emote limb bends: which limbs an emote bends, and drawing them again with the player's skin, each
 * in two halves with the lower one turned at the elbow or knee.
 */
public final class EmoteLimbs
{
    private static final ModelLayer.Bone[] BONES = {ModelLayer.Bone.RIGHT_ARM, ModelLayer.Bone.LEFT_ARM, ModelLayer.Bone.RIGHT_LEG, ModelLayer.Bone.LEFT_LEG};
    /** Per limb: the box's corner x and y in model pixels from the bone's pivot, and its skin corner u, v. */
    private static final int[][] LIMBS = {{-3, -2, 40, 16}, {-1, -2, 32, 48}, {-2, 0, 0, 16}, {-2, 0, 16, 48}};
    /** Box corners of each face (bit 1: far x, 2: far y, 4: far z): near y, far y, near x, near z, far x, far z. */
    private static final int[][] FACES = {{5, 4, 0, 1}, {3, 2, 6, 7}, {0, 4, 6, 2}, {1, 0, 2, 3}, {5, 1, 3, 7}, {4, 5, 7, 6}};
    private static final int[] WHITE = {-1, -1, -1, -1};

    private EmoteLimbs()
    {
    }

    /** Limb order: right arm, left arm, right leg, left leg (0..3). */
    public static boolean isBent(UUID playerId, int limb)
    {
        EmoteManager.Playing playing = Core.INSTANCE.getEmoteManager().active(playerId);
        return playing != null && playing.emote().bends[limb] != 0;
    }

    /** Draws the bent limbs of the player into the layer, textured with the skin. */
    public static void render(ModelLayer layer, UUID playerId, Texture skin, boolean slim)
    {
        EmoteManager.Playing playing = Core.INSTANCE.getEmoteManager().active(playerId);
        if (playing == null)
        {
            return;
        }
        layer.texture(skin);
        for (int limb = 0; limb < 4; limb++)
        {
            float bend = playing.emote().bends[limb];
            if (bend == 0)
            {
                continue;
            }
            int[] box = LIMBS[limb];
            // Slim arms are 3 pixels wide; the right one starts a pixel further in.
            int width = slim && limb < 2 ? 3 : 4;
            int x = slim && limb == 0 ? -2 : box[0];
            layer.push();
            layer.attach(BONES[limb]);
            layer.scale(1 / 16f, 1 / 16f, 1 / 16f);
            half(layer, x, box[1], width, box[2], box[3], 0);
            layer.translate(0, box[1] + 6, 0);
            layer.rotate((float) Math.toDegrees(bend), 1, 0, 0);
            half(layer, x, 0, width, box[2], box[3], 6);
            layer.pop();
        }
    }

    /**
     * One half of a limb: a box w x 6 x 4 pixels from (x, y, -2), textured from the skin's layout
     * of a w x 12 x 4 box at (u, v); its sides take the 6 rows from row on.
     */
    private static void half(ModelLayer layer, int x, int y, int w, int u, int v, int row)
    {
        // Texture rectangles (u0, v0, u1, v1) of the faces, in FACES' order.
        int[][] rects = {{4, 0, 4 + w, 4}, {4 + w, 4, 4 + 2 * w, 0}, {0, 4 + row, 4, 10 + row},
                {4, 4 + row, 4 + w, 10 + row}, {4 + w, 4 + row, 8 + w, 10 + row}, {8 + w, 4 + row, 8 + 2 * w, 10 + row}};
        float[] positions = new float[12];
        float[] uvs = new float[8];
        for (int face = 0; face < 6; face++)
        {
            for (int c = 0; c < 4; c++)
            {
                int corner = FACES[face][c];
                positions[c * 3] = x + ((corner & 1) != 0 ? w : 0);
                positions[c * 3 + 1] = y + ((corner & 2) != 0 ? 6 : 0);
                positions[c * 3 + 2] = (corner & 4) != 0 ? 2 : -2;
                // The corners take the rectangle's (u1, v0), (u0, v0), (u0, v1), (u1, v1) in turn.
                uvs[c * 2] = (u + rects[face][c == 0 || c == 3 ? 2 : 0]) / 64f;
                uvs[c * 2 + 1] = (v + rects[face][c < 2 ? 1 : 3]) / 64f;
            }
            layer.texturedQuad(positions, uvs, WHITE);
        }
    }
}
