package com.welsaro.g;

/**
 * Legacy formatting sequences: § followed by a code character, or § followed by # and six hex
 * digits for a colour without a legacy code.
 */
public final class LegacyFormatting
{
    private static final String CODES = "0123456789abcdef";
    /** RGB of the 16 legacy colour codes, in code order. */
    private static final int[] COLORS = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };

    private LegacyFormatting()
    {
    }

    /** Length in chars of the sequence starting at index: 8 for §#rrggbb, 2 for § and a code, else 0. */
    public static int length(String s, int index)
    {
        if (s.charAt(index) != '\u00A7' || index + 1 >= s.length())
        {
            return 0;
        }
        return isHexColor(s, index) ? 8 : 2;
    }

    /**
     * RGB of the colour the sequence at index sets; -2 for the reset code 'r' and -1 for codes that
     * are not colours.
     */
    public static int color(String s, int index)
    {
        if (isHexColor(s, index))
        {
            return Integer.parseInt(s.substring(index + 2, index + 8), 16);
        }
        char code = Character.toLowerCase(s.charAt(index + 1));
        if (code == 'r')
        {
            return -2;
        }
        int legacy = CODES.indexOf(code);
        return legacy < 0 ? -1 : COLORS[legacy];
    }

    private static boolean isHexColor(String s, int index)
    {
        if (s.charAt(index + 1) != '#' || index + 8 > s.length())
        {
            return false;
        }
        for (int i = index + 2; i < index + 8; i++)
        {
            if (Character.digit(s.charAt(i), 16) < 0)
            {
                return false;
            }
        }
        return true;
    }
}
