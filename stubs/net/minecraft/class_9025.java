// Stand-in for Minecraft 1.21.11 (intermediary class_9025, a styled score number format): plain in-memory replacement, not the game.
package net.minecraft;

/** Writes the number in decimal with a fixed style. */
public class class_9025 implements class_9022
{
    /** Red numbers, as in the sidebar. */
    public static final class_9025 field_47567 = new class_9025(class_2583.field_24360.method_27706(class_124.RED));

    private final class_2583 style;

    public class_9025(class_2583 style)
    {
        this.style = style;
    }

    @Override
    public class_5250 format(int score) { return class_2561.method_43470(Integer.toString(score)).method_10862(style); }
}
