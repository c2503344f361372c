// Stand-in for Minecraft 1.21.11 (intermediary class_355, the player tab list): plain in-memory replacement, not the game.
package net.minecraft;

/** The list of the connection's players, drawn while the player-list key is held. */
public class class_355
{
    private static final int LINE_HEIGHT = 9;

    /** One centred line per player, from the top. */
    public void render(class_332 graphics, class_634 connection)
    {
        class_327 font = class_310.method_1551().field_1772;
        int y = 10;
        for (class_640 entry : connection.playerList.values())
        {
            class_2561 name = method_1918(entry);
            graphics.method_51439(font, name, (graphics.method_51421() - font.method_27525(name)) / 2, y,
                    0xFFFFFFFF, true);
            y += LINE_HEIGHT;
        }
    }

    /** The name an entry shows in the tab list: its profile name. */
    public class_2561 method_1918(class_640 entry)
    {
        return class_2561.method_43470(entry.method_2966().name());
    }
}
