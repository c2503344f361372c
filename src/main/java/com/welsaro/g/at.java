package com.welsaro.g;

/**
 * A mouse button was pressed in game (no screen open).
 */
public final class at extends am
{
    private final int button;

    public at(int button)
    {
        this.button = button;
    }

    public int getButton()
    {
        return button;
    }
}
