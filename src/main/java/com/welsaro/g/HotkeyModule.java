package com.welsaro.g;

/**
 * The key that opens the friends and messages screen ({@link SocialScreen}).
 */
public class HotkeyModule extends Module
{
    private final KeySetting key = register(new KeySetting("Open Key", 79));

    public HotkeyModule()
    {
        super("Friends Hotkey", "Open friends and messages with a key (default: O)", Category.MISC, 0F, 0F);
        setDefaultEnabled(true);
    }

    /** The key's name: letters and digits as themselves, else "Key " and its code. */
    public String getHotkeyName()
    {
        int code = key.get();
        boolean plain = code >= 'A' && code <= 'Z' || code >= '0' && code <= '9';
        return plain ? String.valueOf((char) code) : "Key " + code;
    }

    public boolean isOpenKey(int keyCode)
    {
        return key.isBound() && key.get() == keyCode;
    }

    /** Opens the screen when the key is pressed outside GUIs. */
    @Subscribe
    public void onKey(KeyPressEvent event)
    {
        if (!event.isInGui() && isEnabled() && isOpenKey(event.getKeyCode()))
        {
            Core.platform().openScreen(new SocialScreen());
        }
    }
}
