package com.welsaro.g;

import java.util.UUID;

/** The signed-in game session. */
public final class Session
{
    private final String name;
    private final UUID uuid;
    private final String accessToken;

    public Session(String name, UUID uuid, String accessToken)
    {
        this.name = name;
        this.uuid = uuid;
        this.accessToken = accessToken;
    }

    public String getName()
    {
        return name;
    }

    public UUID getUuid()
    {
        return uuid;
    }

    public String getAccessToken()
    {
        return accessToken;
    }
}
