package com.welsaro.g;

/**
 * Shulker preview: hovering a shulker box shows its contents.
 */
public final class ShulkerPreviewModule extends Module
{
    private final BooleanSetting name = register(new BooleanSetting("Show Name", true));
    private final BooleanSetting tint = register(new BooleanSetting("Tint", true));

    public ShulkerPreviewModule()
    {
        super("Shulker Preview", "Shows a shulker box's contents on hover", Category.HUD, 0.0F, 0.0F);
    }

    public boolean isPreviewing()
    {
        return isEnabled();
    }

    public boolean showName()
    {
        return name.get();
    }

    /** The box's 24-bit colour, or -1 (drawn white) for an uncoloured box or with tint off. */
    public int tint(int rgb)
    {
        return rgb < 0 || !tint.get() ? -1 : rgb & 0xFFFFFF;
    }
}
