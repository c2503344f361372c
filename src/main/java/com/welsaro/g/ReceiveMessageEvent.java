package com.welsaro.g;

/**
 * A received game or chat message, as plain text. Listeners may cancel it, or give a game message
 * a prefix.
 */
public final class ReceiveMessageEvent extends Event
{
    private final String message;
    private boolean cancelled;
    private String prefix;

    public ReceiveMessageEvent(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }

    /** Legacy-formatted text shown before the message, or null. */
    public String getPrefix()
    {
        return prefix;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }
}
