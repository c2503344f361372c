// Stand-in for Minecraft 1.21.11 (intermediary class_2588, translatable text content): plain in-memory replacement, not the game.
package net.minecraft;

/** A translation key and its arguments. There is no language table, so the text is the key itself. */
public final class class_2588 implements class_7417
{
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object... args)
    {
        this.key = key;
        this.args = args;
    }

    public String method_11022() { return key; }

    public Object[] method_11023() { return args; }

    @Override
    public String text() { return key; }
}
