package com.welsaro.g;

import java.util.UUID;

/**
 * A friend or a pending friend request, as the social manager ({@link SocialManager}) keeps it; the manager
 * fills the fields.
 */
public final class Friend
{
    private final UUID uuid;
    String name;
    boolean online;
    int unread;
    /** Null without a role. */
    Role role;
    boolean joinable;
    /** When the friend was last online, in epoch ms; 0 when unknown. */
    long lastSeen;
    /** "ingame", "menu", or anything else for the launcher. */
    String state;
    /** The server address while playing on one; null in singleplayer. */
    String server;

    public Friend(UUID uuid, String name)
    {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID getUuid()
    {
        return uuid;
    }

    public String getName()
    {
        return name;
    }

    public boolean isOnline()
    {
        return online;
    }

    public int getUnread()
    {
        return unread;
    }

    public Role getRole()
    {
        return role;
    }

    public boolean isJoinable()
    {
        return joinable;
    }

    /** "Last seen " and how long ago, e.g. "Last seen 5m ago"; "Offline" when unknown. */
    public String getLastSeenText()
    {
        if (lastSeen <= 0)
        {
            return "Offline";
        }
        long minutes = (System.currentTimeMillis() - lastSeen) / 60_000L;
        String ago = minutes < 1 ? "just now"
            : minutes < 60 ? minutes + "m ago"
            : minutes < 24 * 60 ? minutes / 60 + "h ago"
            : minutes / (24 * 60) + "d ago";
        return "Last seen " + ago;
    }

    public String getState()
    {
        return state;
    }

    public String getServer()
    {
        return server;
    }

    /** The server's known name, else its address. */
    public String getServerDisplay()
    {
        String known = ServerNames.nameFor(server);
        return known != null ? known : server;
    }
}
