/*
 * Converts between §-style strings and class_5250 text. parse walks the string, gathering plain
 * characters and adding them as a styled sibling whenever a formatting sequence measured by
 * LegacyFormatting changes the style. toLegacy walks a component's styled pieces and writes each
 * back as a reset code, a colour code and style codes ahead of its text.
 */
package com.welsaro.g;

import java.util.Optional;

import net.minecraft.class_11719;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

public final class TextParser {
    private TextParser() {
    }

    public static class_5250 parse(String s, class_11719 font) {
        class_2583 baseStyle = font != null ? class_2583.field_24360.method_27704(font) : class_2583.field_24360;
        class_5250 root = class_2561.method_43473();
        class_2583 style = baseStyle;
        StringBuilder buffer = new StringBuilder();

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int seqLen = LegacyFormatting.length(s, i);
            if (seqLen > 0) {
                // Text read so far keeps the style in force before this sequence.
                flush(root, buffer, style);
                int colorCode = LegacyFormatting.color(s, i);
                class_124 formatting = class_124.method_544(Character.toLowerCase(s.charAt(i + 1)));

                // Code -2 resets to the base style, and a colour restarts from the base style,
                // dropping earlier bold or italic; other codes add to the current style.
                if (colorCode == -2) {
                    style = baseStyle;
                } else if (colorCode != -1) {
                    style = baseStyle.method_27703(class_5251.method_27717(colorCode));
                } else if (formatting != null) {
                    style = style.method_27706(formatting);
                }
                // Jumps to the sequence's last character; the loop's own increment then moves past
                // it.
                i += seqLen - 1;
            } else {
                buffer.append(c);
            }
        }
        flush(root, buffer, style);
        return root;
    }

    private static void flush(class_5250 root, StringBuilder builder, class_2583 style) {
        // An empty buffer adds nothing, so back-to-back codes make no empty siblings.
        if (builder.length() > 0) {
            root.method_10852(class_2561.method_43470(builder.toString()).method_10862(style));
            builder.setLength(0);
        }
    }

    public static String toLegacy(class_2561 text) {
        StringBuilder out = new StringBuilder();
        text.method_27658((style, content) -> {
            // Each piece starts with §r so styles from the previous piece do not carry over.
            out.append('\u00A7').append('r');
            class_5251 color = style.method_10973();
            if (color != null) {
                class_124 legacy = legacyColor(color.method_27716());
                if (legacy != null) {
                    out.append('\u00A7').append(legacy.method_36145());
                } else {
                    // Colours with no named match become §# with six hex digits, for example
                    // 0x12AB34 as §#12AB34.
                    out.append('\u00A7').append('#').append(String.format("%06X", color.method_27716() & 0xFFFFFF));
                }
            }
            if (style.method_10984()) out.append("\u00A7l");
            if (style.method_10966()) out.append("\u00A7o");
            if (style.method_10965()) out.append("\u00A7n");
            if (style.method_10986()) out.append("\u00A7m");
            if (style.method_10987()) out.append("\u00A7k");
            out.append(content);
            // Returning empty lets the walk go on to the next piece.
            return Optional.empty();
        }, class_2583.field_24360);
        return out.toString();
    }

    private static class_124 legacyColor(int rgb) {
        // Returns the first value in enum order whose method_543 is true and whose colour's low 24
        // bits match, or null.
        for (class_124 f : class_124.values()) {
            if (f.method_543() && f.method_532() != null && (f.method_532() & 0xFFFFFF) == (rgb & 0xFFFFFF)) {
                return f;
            }
        }
        return null;
    }
}
