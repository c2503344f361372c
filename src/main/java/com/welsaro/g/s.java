package com.welsaro.g;

import java.util.ArrayList;
import java.util.List;

/**
 * The cosmetics one player has equipped.
 */
public final class s
{
    private final List<o> all = new ArrayList<>();

    public Iterable<o> getAll()
    {
        return all;
    }
}
