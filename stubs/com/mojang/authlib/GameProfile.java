// Stand-in for Mojang's authlib (GameProfile, a player's account identity): plain in-memory replacement, not the library.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name)
{
}
