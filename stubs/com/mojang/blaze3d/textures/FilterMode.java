// Stand-in for Minecraft 1.21.11's Blaze3D (FilterMode, texture sampling filter): plain in-memory replacement, not the game.
package com.mojang.blaze3d.textures;

public enum FilterMode
{
    /** The default of textures that ask for nothing else. */
    NEAREST,
    LINEAR
}
