package com.welsaro.g;

/**
 * Zoom: while the key is held the field of view is divided by the factor.
 */
public final class cv extends bc
{
    private final do_ key = register(new do_("Zoom Key", 67));
    private final dq factor = register(new dq("Zoom Factor", 4.0, 1.5, 10.0, 0.5));

    public cv()
    {
        super("Zoom", "Zoom in while holding a key (C)", bb.RENDER, 0.0F, 0.0F);
    }

    public float applyZoom(float fov)
    {
        return Core.platform().isKeyDown(key.get()) ? fov / factor.getFloat() : fov;
    }
}
