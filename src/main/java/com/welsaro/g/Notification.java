package com.welsaro.g;

import java.util.UUID;

/**
 * One notification toast.
 */
public final class Notification
{
    public enum Kind
    {
        INFO, ERROR
    }

    final String title;
    final String message;
    final Kind kind;
    /** The player whose head is shown beside the text, or null. */
    final UUID uuid;
    final long created;
    /** How long it stays, in ms. */
    final long duration;

    Notification(String title, String message, Kind kind, UUID uuid, long duration)
    {
        this.title = title;
        this.message = message;
        this.kind = kind;
        this.uuid = uuid;
        this.duration = duration;
        this.created = System.currentTimeMillis();
    }

    boolean isExpired(long now)
    {
        return now - created >= duration;
    }
}
