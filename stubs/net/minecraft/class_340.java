// Stand-in for Minecraft 1.21.11 (intermediary class_340, the debug overlay): plain in-memory replacement, not the game.
package net.minecraft;

/** Only whether the debug overlay is shown; F3 toggles it (class_309). */
public class class_340
{
    boolean shown;

    public boolean method_53536()
    {
        return shown;
    }
}
