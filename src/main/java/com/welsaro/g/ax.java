package com.welsaro.g;

/**
 * The mod's own key bindings.
 */
public final class ax
{
    private final ez modMenu;
    private final ez emoteWheel;
    private final ez console;

    public ax(fb platform)
    {
        modMenu = platform.registerKey("Mod Menu", 344);
        emoteWheel = platform.registerKey("Emote Wheel", 66);
        console = platform.registerKey("Console", 96);
    }

    public ez getModMenu()
    {
        return modMenu;
    }

    public ez getEmoteWheel()
    {
        return emoteWheel;
    }

    public ez getConsole()
    {
        return console;
    }
}
