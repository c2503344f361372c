// Stand-in for Minecraft 1.21.11 (intermediary class_2561, a text component): plain in-memory replacement, not the game.
package net.minecraft;

public interface class_2561 extends class_5348
{
    static class_5250 method_43470(String text) { return new class_5250(new class_7417.Literal(text)); }

    static class_5250 method_43473() { return method_43470(""); }

    static class_5250 method_74062(class_11723 sprite) { return new class_5250(sprite); }

    class_7417 method_10851();
}
