package com.welsaro.g;

/**
 * Mod menu options: what the mod menu key opens.
 */
public final class ck extends bc
{
    private final dl hudEditor = register(new dl("Open HUD Editor", false));

    public ck()
    {
        super("Mod Menu", "Choose what the mod menu key opens", bb.MISC, 0.0F, 0.0F);
        setClientFeature();
    }

    /** True when the key opens the HUD editor instead of the mod menu. */
    public boolean opensHudEditor()
    {
        return hudEditor.get();
    }
}
