// Stand-in for Minecraft 1.21.11 (intermediary class_338, the chat HUD): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The chat lines shown on the HUD, oldest first. */
public class class_338
{
    private final List<class_2561> messages = new ArrayList<>();

    /** Adds a message to the chat. */
    public void method_1812(class_2561 message)
    {
        messages.add(message);
    }

    public List<class_2561> messages()
    {
        return messages;
    }
}
