package com.welsaro.g;

import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Emotes: which emotes the player has and which are turned off, and the pose of players who play
 * one.
 */
public final class ai
{
    private Set<String> disabled = Set.of();
    private List<String> emotes = List.of();

    public void setDisabled(Set<String> disabled)
    {
        this.disabled = disabled;
    }

    public void setEmotes(List<String> emotes)
    {
        this.emotes = emotes;
    }

    /** Rewrites the pose for the player's active emote; false when none applies. */
    public boolean applyEmote(UUID playerId, ak pose)
    {
        return false;
    }

    /** Whether the player's emote bends limbs, which are then drawn again. */
    public boolean hasBends(UUID playerId)
    {
        return false;
    }
}
