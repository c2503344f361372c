// Stand-in for Minecraft 1.21.11 (intermediary class_5348, something whose styled parts can be visited): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.Optional;

public interface class_5348
{
    /** Visits each non-empty part with its style merged onto the given one; stops at the first present result. */
    <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 style);

    /** All parts' text, in order. */
    default String getString()
    {
        StringBuilder out = new StringBuilder();
        method_27658((style, text) ->
        {
            out.append(text);
            return Optional.empty();
        }, class_2583.field_24360);
        return out.toString();
    }

    interface class_5246<T>
    {
        Optional<T> accept(class_2583 style, String asString);
    }
}
