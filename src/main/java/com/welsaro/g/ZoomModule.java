package com.welsaro.g;

/**
 * Zoom: while the key is held the field of view is divided by the factor.
 */
public final class ZoomModule extends Module
{
    private final KeySetting key = register(new KeySetting("Zoom Key", 67));
    private final NumberSetting factor = register(new NumberSetting("Zoom Factor", 4.0, 1.5, 10.0, 0.5));

    public ZoomModule()
    {
        super("Zoom", "Zoom in while holding a key (C)", Category.RENDER, 0.0F, 0.0F);
    }

    public float applyZoom(float fov)
    {
        return Core.platform().isKeyDown(key.get()) ? fov / factor.getFloat() : fov;
    }
}
