// Stand-in for Minecraft 1.21.11 (intermediary class_327, the text renderer): plain in-memory replacement, not the game.
package net.minecraft;

/** A fixed-width stand-in font: every character is 6 pixels wide. */
public class class_327
{
    public int method_27525(class_2561 text)
    {
        return 6 * text.getString().length();
    }
}
