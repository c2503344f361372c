// Stand-in for Minecraft 1.21.11 (intermediary class_11723, a sprite shown inside text): plain in-memory replacement, not the game.
package net.minecraft;

/** A sprite from an atlas, used as text content; it adds no characters to the string. */
public record class_11723(class_2960 atlas, class_2960 sprite) implements class_7417
{
    @Override
    public String text() { return ""; }
}
