package com.welsaro.g;

/**
 * Discover screen, opened from the multiplayer screen's "Discover" button.
 */
public class hg extends hl
{
}
