package com.welsaro.g;

/**
 * Nametags: can show your own nametag in third person.
 */
public final class NametagsModule extends Module
{
    private final BooleanSetting ownNametag = register(new BooleanSetting("Show Own Nametag", true));

    public NametagsModule()
    {
        super("Nametags", "Shows your own nametag", Category.RENDER, 0.0F, 0.0F);
    }

    public boolean showOwnNametag()
    {
        return isEnabled() && ownNametag.get();
    }
}
