package com.welsaro.g;

/**
 * Emote wheel screen, opened by the emote-wheel key.
 */
public class hb extends hl
{
    /** The key that opened the wheel. */
    private final ez key;

    public hb(ez key)
    {
        this.key = key;
    }
}
