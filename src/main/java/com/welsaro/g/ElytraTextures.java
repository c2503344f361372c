package com.welsaro.g;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Elytra-layout variants of cape frames.
 */
public final class ElytraTextures
{
    /**
     * Rectangles x0, y0, x1, y1 on a 64 x 32 image, from the cape's box (10 x 16 x 1 at (0, 0)) to
     * the wing's (10 x 20 x 2 at (22, 0)): the top, then the sides and faces side by side.
     */
    private static final int[][] PARTS = {{1, 0, 11, 1, 24, 0, 34, 2}, {0, 1, 22, 17, 22, 2, 46, 22}};

    private ElytraTextures()
    {
    }

    /** The elytra texture for a cape frame: the cape's art stretched over the wing; larger frames scale the layout. */
    public static BufferedImage build(BufferedImage capeFrame)
    {
        float sx = capeFrame.getWidth() / 64f;
        float sy = capeFrame.getHeight() / 32f;
        BufferedImage wings = new BufferedImage(capeFrame.getWidth(), capeFrame.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = wings.createGraphics();
        for (int[] r : PARTS)
        {
            g.drawImage(capeFrame, Math.round(r[4] * sx), Math.round(r[5] * sy), Math.round(r[6] * sx), Math.round(r[7] * sy),
                    Math.round(r[0] * sx), Math.round(r[1] * sy), Math.round(r[2] * sx), Math.round(r[3] * sy), null);
        }
        g.dispose();
        return wings;
    }
}
