package com.welsaro.g;

/**
 * No Hurt Cam: the camera does not tilt when you take damage.
 */
public final class NoHurtCamModule extends Module
{
    public NoHurtCamModule()
    {
        super("No Hurt Cam", "Stops the camera shaking when you take damage", Category.RENDER, 0.0F, 0.0F);
    }
}
