// Stand-in for Minecraft 1.21.11 (intermediary class_320, the signed-in user): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

/** The player's name, UUID and access token. */
public class class_320
{
    private final String name;
    private final UUID uuid;
    private final String accessToken;

    public class_320(String name, UUID uuid, String accessToken, Optional<String> xuid, Optional<String> clientId)
    {
        this.name = name;
        this.uuid = uuid;
        this.accessToken = accessToken;
    }

    public String method_1676()
    {
        return name;
    }

    public UUID method_44717()
    {
        return uuid;
    }

    public String method_1674()
    {
        return accessToken;
    }
}
