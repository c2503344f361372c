package com.welsaro.g;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Cosmetic manager. Used on the render thread.
 */
public class p
{
    /** Ids of the cosmetics the user turned off. */
    private final Set<String> disabled = new HashSet<>();
    /** Ids of the emotes the user owns. */
    private final List<String> emotes = new ArrayList<>();

    public Set<String> getDisabled()
    {
        return disabled;
    }

    public List<String> getEmotes()
    {
        return emotes;
    }

    /** The player's equipped cosmetic of the type, or null (none are loaded yet). */
    public o getEquipped(UUID id, boolean local, r type)
    {
        return null;
    }

    /** Whether cosmetics are shown for the local player or for others. */
    public boolean shouldRender(boolean local)
    {
        return true;
    }

    /** The player's cosmetics, or null when they have none (none are loaded yet). */
    public s get(UUID id)
    {
        return null;
    }
}
