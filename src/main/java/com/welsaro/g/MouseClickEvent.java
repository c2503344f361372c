package com.welsaro.g;

/**
 * A mouse button was pressed in game (no screen open).
 */
public final class MouseClickEvent extends Event
{
    private final int button;

    public MouseClickEvent(int button)
    {
        this.button = button;
    }

    public int getButton()
    {
        return button;
    }
}
