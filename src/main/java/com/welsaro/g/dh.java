package com.welsaro.g;

/**
 * Shulker preview: hovering a shulker box shows its contents.
 */
public final class dh extends bc
{
    private final dl name = register(new dl("Show Name", true));
    private final dl tint = register(new dl("Tint", true));

    public dh()
    {
        super("Shulker Preview", "Shows a shulker box's contents on hover", bb.HUD, 0.0F, 0.0F);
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
