// Stand-in for Minecraft 1.21.11 (intermediary class_1041, the window): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** A window with no native side: a framebuffer size, a GUI scale, a title and the keys held down. */
public class class_1041
{
    private final int width = 854;
    private final int height = 480;
    private final int guiScale = 2;
    private String title = "";
    /** GLFW key codes held down; the keyboard handler keeps it. */
    final Set<Integer> heldKeys = new HashSet<>();

    /**
     * No native window exists; the handle is a non-zero placeholder, for which GLFW (never initialised
     * here) answers every button as released.
     */
    public long method_4490()
    {
        return 1L;
    }

    /** Scaled (GUI) width. */
    public int method_4486()
    {
        return (width + guiScale - 1) / guiScale;
    }

    /** Scaled (GUI) height. */
    public int method_4502()
    {
        return (height + guiScale - 1) / guiScale;
    }

    public int method_4489()
    {
        return width;
    }

    public int method_4506()
    {
        return height;
    }

    public int method_4495()
    {
        return guiScale;
    }

    public String title()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
