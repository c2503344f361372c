package com.welsaro.g;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Splits an image into animation frames as the server's descriptor says.
 */
public final class AnimationDecoder
{
    private static final int DEFAULT_FRAME_MS = 100;

    private AnimationDecoder()
    {
    }

    /**
     * Without a descriptor the image is one frame. With one, the frames are stacked vertically,
     * each "frameHeight" tall (default half the image width), each shown "frametime" ms.
     */
    public static DecodedAnimation decode(byte[] bytes, JsonObject animation) throws IOException
    {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null)
        {
            throw new IOException("not a readable image");
        }
        if (animation == null)
        {
            return new DecodedAnimation(List.of(image), List.of(DEFAULT_FRAME_MS));
        }
        int frameHeight = (int) Math.min(image.getHeight(),
            Math.max(1, JsonUtil.number(animation, "frameHeight", image.getWidth() / 2)));
        int frameTime = (int) JsonUtil.number(animation, "frametime", DEFAULT_FRAME_MS);
        List<BufferedImage> frames = new ArrayList<>();
        List<Integer> durations = new ArrayList<>();
        for (int y = 0; y + frameHeight <= image.getHeight(); y += frameHeight)
        {
            frames.add(image.getSubimage(0, y, image.getWidth(), frameHeight));
            durations.add(frameTime);
        }
        return new DecodedAnimation(frames, durations);
    }
}
