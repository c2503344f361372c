// Stand-in for Minecraft 1.21.11 (intermediary class_2583, a text style): plain in-memory replacement, not the game.
package net.minecraft;

/**
 * An immutable style. A null colour, flag or font is unset and is taken from the parent style
 * when parts are visited.
 */
public final class class_2583
{
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null, null);

    private final class_5251 color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final Boolean strikethrough;
    private final Boolean obfuscated;
    private final class_11719 font;

    private class_2583(class_5251 color, Boolean bold, Boolean italic, Boolean underlined,
                       Boolean strikethrough, Boolean obfuscated, class_11719 font)
    {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.font = font;
    }

    public class_2583 method_27704(class_11719 font)
    {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    public class_2583 method_27703(class_5251 color)
    {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, font);
    }

    /** A colour code sets the colour, a style code turns its flag on, and reset gives the empty style. */
    public class_2583 method_27706(class_124 formatting)
    {
        return switch (formatting)
        {
            case BOLD -> new class_2583(color, true, italic, underlined, strikethrough, obfuscated, font);
            case ITALIC -> new class_2583(color, bold, true, underlined, strikethrough, obfuscated, font);
            case UNDERLINE -> new class_2583(color, bold, italic, true, strikethrough, obfuscated, font);
            case STRIKETHROUGH -> new class_2583(color, bold, italic, underlined, true, obfuscated, font);
            case OBFUSCATED -> new class_2583(color, bold, italic, underlined, strikethrough, true, font);
            case RESET -> field_24360;
            default -> method_27703(class_5251.method_27717(formatting.method_532()));
        };
    }

    public class_5251 method_10973() { return color; }

    public boolean method_10984() { return Boolean.TRUE.equals(bold); }

    public boolean method_10966() { return Boolean.TRUE.equals(italic); }

    public boolean method_10965() { return Boolean.TRUE.equals(underlined); }

    public boolean method_10986() { return Boolean.TRUE.equals(strikethrough); }

    public boolean method_10987() { return Boolean.TRUE.equals(obfuscated); }

    /** This style with every unset value taken from the parent. */
    public class_2583 withParent(class_2583 parent)
    {
        if (this == field_24360)
        {
            return parent;
        }
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, underlined != null ? underlined : parent.underlined,
                strikethrough != null ? strikethrough : parent.strikethrough,
                obfuscated != null ? obfuscated : parent.obfuscated, font != null ? font : parent.font);
    }
}
