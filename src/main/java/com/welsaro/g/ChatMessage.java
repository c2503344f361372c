package com.welsaro.g;

import java.util.UUID;

/**
 * One chat message of a conversation.
 */
public final class ChatMessage
{
    private final UUID from;
    private final String text;
    /** When it was sent, in epoch ms. */
    private final long time;

    public ChatMessage(UUID from, String text, long time)
    {
        this.from = from;
        this.text = text;
        this.time = time;
    }

    public UUID getFrom()
    {
        return from;
    }

    public String getText()
    {
        return text;
    }

    public long getTime()
    {
        return time;
    }
}
