package com.welsaro.g;

/** A texture uploaded to the game; the platform knows what it really is. */
public interface Texture
{
}
