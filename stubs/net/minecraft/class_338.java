// Stand-in for Minecraft 1.21.11 (intermediary class_338, the chat HUD): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The chat lines shown on the HUD, oldest first. */
public class class_338
{
    private static final int VISIBLE = 10;
    private static final int LINE_HEIGHT = 9;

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

    /** The last ten messages, newest at the bottom, above the hotbar. */
    public void render(class_332 graphics)
    {
        class_327 font = class_310.method_1551().field_1772;
        int y = graphics.method_51443() - 48;
        for (int i = messages.size() - 1; i >= Math.max(0, messages.size() - VISIBLE); i--)
        {
            graphics.method_51439(font, messages.get(i), 4, y, 0xFFFFFFFF, true);
            y -= LINE_HEIGHT;
        }
    }
}
