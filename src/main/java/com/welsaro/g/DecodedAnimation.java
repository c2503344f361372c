/*
 * Holds what AnimationDecoder.decode returns: two lists that decode fills in pairs, so
 * getDurations().get(i) is how long getImages().get(i) is shown, in ms.
 */
package com.welsaro.g;

import java.awt.image.BufferedImage;
import java.util.List;

/**
 * Decoded frames and their durations in ms, index for index.
 */
public final class DecodedAnimation
{
    private final List<BufferedImage> images;
    private final List<Integer> durations;

    public DecodedAnimation(List<BufferedImage> images, List<Integer> durations)
    {
        this.images = images;
        this.durations = durations;
    }

    public List<BufferedImage> getImages()
    {
        return images;
    }

    public List<Integer> getDurations()
    {
        return durations;
    }
}
