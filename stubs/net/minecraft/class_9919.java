// Stand-in for Minecraft 1.21.11 (intermediary class_9919, the framerate limiter): plain in-memory replacement, not the game.
package net.minecraft;

/** Picks the frame cap: 60 in menus (no level, a screen open), otherwise the options' framerate limit. */
public class class_9919
{
    private static final int MENU_LIMIT = 60;

    public int method_61937()
    {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null && client.field_1755 != null) return MENU_LIMIT;
        return client.field_1690.method_42524().method_41753();
    }
}
