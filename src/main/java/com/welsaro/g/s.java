package com.welsaro.g;

import java.util.List;

/**
 * The cosmetics one player has equipped.
 */
public final class s
{
    private final List<o> all;

    s(List<o> all)
    {
        this.all = all;
    }

    public Iterable<o> getAll()
    {
        return all;
    }
}
