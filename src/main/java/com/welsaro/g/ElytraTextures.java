package com.welsaro.g;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Elytra-layout variants of cape frames.
 */
public final class ElytraTextures
{
    private ElytraTextures()
    {
    }

    /** The elytra texture for a cape frame; for now a plain copy of the frame. */
    public static BufferedImage build(BufferedImage capeFrame)
    {
        BufferedImage copy = new BufferedImage(capeFrame.getWidth(), capeFrame.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        g.drawImage(capeFrame, 0, 0, null);
        g.dispose();
        return copy;
    }
}
