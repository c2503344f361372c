package com.welsaro.g;

/**
 * A key or mouse button was pressed; mouse buttons come as {@link MouseButtons#mouse} codes.
 */
public final class KeyPressEvent extends Event
{
    private final int keyCode;
    private final boolean inGui;

    public KeyPressEvent(int keyCode, boolean inGui)
    {
        this.keyCode = keyCode;
        this.inGui = inGui;
    }

    public int getKeyCode()
    {
        return keyCode;
    }

    /** Whether a screen was open at the press. */
    public boolean isInGui()
    {
        return inGui;
    }
}
