package com.welsaro.g;

/**
 * Mouse buttons as key codes: button n is -100 - n, clear of GLFW's key codes and of -1 (unbound).
 */
public final class MouseButtons
{
    private static final int MOUSE = -100;

    private MouseButtons()
    {
    }

    public static int mouse(int button)
    {
        return MOUSE - button;
    }

    public static boolean isMouse(int keyCode)
    {
        return keyCode <= MOUSE;
    }

    public static int mouseButton(int keyCode)
    {
        return MOUSE - keyCode;
    }
}
