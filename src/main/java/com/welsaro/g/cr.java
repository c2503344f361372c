package com.welsaro.g;

/**
 * No Hurt Cam: the camera does not tilt when you take damage.
 */
public final class cr extends bc
{
    public cr()
    {
        super("No Hurt Cam", "Stops the camera shaking when you take damage", bb.RENDER, 0.0F, 0.0F);
    }
}
