package com.welsaro.g;

/**
 * Nametags: can show your own nametag in third person.
 */
public final class dd extends bc
{
    private final dl ownNametag = register(new dl("Show Own Nametag", true));

    public dd()
    {
        super("Nametags", "Shows your own nametag", bb.RENDER, 0.0F, 0.0F);
    }

    public boolean showOwnNametag()
    {
        return isEnabled() && ownNametag.get();
    }
}
