package com.welsaro.g;

/**
 * The mod's own key bindings.
 */
public final class KeyBindings
{
    private final KeyBinding modMenu;
    private final KeyBinding emoteWheel;
    private final KeyBinding console;

    public KeyBindings(Platform platform)
    {
        modMenu = platform.registerKey("Mod Menu", 344);
        emoteWheel = platform.registerKey("Emote Wheel", 66);
        console = platform.registerKey("Console", 96);
    }

    public KeyBinding getModMenu()
    {
        return modMenu;
    }

    public KeyBinding getEmoteWheel()
    {
        return emoteWheel;
    }

    public KeyBinding getConsole()
    {
        return console;
    }
}
