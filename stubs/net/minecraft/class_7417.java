// Stand-in for Minecraft 1.21.11 (intermediary class_7417, the content of a text component): plain in-memory replacement, not the game.
package net.minecraft;

public interface class_7417
{
    /** The plain text this content contributes to its component. */
    String text();

    /** Literal text, as made by class_2561.method_43470. */
    record Literal(String text) implements class_7417
    {
    }
}
