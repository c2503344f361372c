// Stand-in for Minecraft 1.21.11's Blaze3D (TextureFormat, texel layout): plain in-memory replacement, not the game.
package com.mojang.blaze3d.textures;

public enum TextureFormat
{
    RGBA8
}
