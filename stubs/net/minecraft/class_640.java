// Stand-in for Minecraft 1.21.11 (intermediary class_640, a player list entry): plain in-memory replacement, not the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640
{
    private final GameProfile profile;
    /** Ping in milliseconds. */
    public int latency;

    public class_640(GameProfile profile)
    {
        this.profile = profile;
    }

    public GameProfile method_2966() { return profile; }

    public int method_2959() { return latency; }
}
