// Stand-in for Minecraft 1.21.11 (intermediary class_124, the legacy formatting codes): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.regex.Pattern;

/** The sixteen legacy colours, the five style codes and reset, each with its § code character. */
public enum class_124
{
    BLACK('0', 0x000000), DARK_BLUE('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', null), BOLD('l', null), STRIKETHROUGH('m', null), UNDERLINE('n', null),
    ITALIC('o', null), RESET('r', null);

    private static final Pattern CODES = Pattern.compile("(?i)\u00A7[0-9a-fk-or]");

    private final char code;
    private final Integer color;

    class_124(char code, Integer color)
    {
        this.code = code;
        this.color = color;
    }

    /** Removes every § code; null stays null. */
    public static String method_539(String text)
    {
        return text == null ? null : CODES.matcher(text).replaceAll("");
    }

    /** The entry for a code character, or null when the character is no code. */
    public static class_124 method_544(char code)
    {
        char lower = Character.toLowerCase(code);
        for (class_124 f : values())
        {
            if (f.code == lower)
            {
                return f;
            }
        }
        return null;
    }

    public char method_36145() { return code; }

    /** True for the sixteen colours only. */
    public boolean method_543() { return color != null; }

    /** The RGB of a colour; null for style codes and reset. */
    public Integer method_532() { return color; }
}
