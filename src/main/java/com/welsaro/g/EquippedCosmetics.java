package com.welsaro.g;

import java.util.List;

/**
 * The cosmetics one player has equipped.
 */
public final class EquippedCosmetics
{
    private final List<Cosmetic> all;

    EquippedCosmetics(List<Cosmetic> all)
    {
        this.all = all;
    }

    public Iterable<Cosmetic> getAll()
    {
        return all;
    }
}
