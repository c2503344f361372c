package com.welsaro.g;

import java.util.UUID;

/**
 * The ids cosmetic and social lookups use for players.
 */
public final class Identity
{
    private Identity()
    {
    }

    /** The id for a player's profile id; null stays null. */
    public static UUID forPlayer(UUID profileId, boolean local)
    {
        return profileId;
    }

    /** The local user's id, or null without a session. */
    public static UUID self()
    {
        Session session = Core.platform().session();
        return session == null ? null : forPlayer(session.getUuid(), true);
    }
}
