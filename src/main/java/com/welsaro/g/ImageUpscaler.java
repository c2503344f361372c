package com.welsaro.g;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Doubles the pixels of smaller HD cape frames, so smooth sampling keeps their edges.
 */
public final class ImageUpscaler
{
    /** Frames at least this wide are used as they are. */
    private static final int WIDE = 256;

    private ImageUpscaler()
    {
    }

    /** The frames scaled x2 nearest-neighbour, same count and order; wide frames stay as they are. */
    public static List<BufferedImage> upscale(List<BufferedImage> frames)
    {
        List<BufferedImage> out = new ArrayList<>(frames.size());
        for (BufferedImage frame : frames)
        {
            if (frame.getWidth() >= WIDE)
            {
                out.add(frame);
                continue;
            }
            BufferedImage doubled = new BufferedImage(frame.getWidth() * 2, frame.getHeight() * 2, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < doubled.getHeight(); y++)
            {
                for (int x = 0; x < doubled.getWidth(); x++)
                {
                    doubled.setRGB(x, y, frame.getRGB(x / 2, y / 2));
                }
            }
            out.add(doubled);
        }
        return out;
    }
}
