package com.welsaro.g;

/**
 * Mod menu options: what the mod menu key opens.
 */
public final class ModMenuModule extends Module
{
    private final BooleanSetting hudEditor = register(new BooleanSetting("Open HUD Editor", false));

    public ModMenuModule()
    {
        super("Mod Menu", "Choose what the mod menu key opens", Category.MISC, 0.0F, 0.0F);
        setClientFeature();
    }

    /** True when the key opens the HUD editor instead of the mod menu. */
    public boolean opensHudEditor()
    {
        return hudEditor.get();
    }
}
