// Stand-in for Minecraft 1.21.11 (intermediary class_1109, a sound to play): plain in-memory replacement, not the game.
package net.minecraft;

public class class_1109
{
    public final class_6880<class_2960> sound;
    public final float pitch;

    private class_1109(class_6880<class_2960> sound, float pitch)
    {
        this.sound = sound;
        this.pitch = pitch;
    }

    public static class_1109 method_47978(class_6880<class_2960> sound, float pitch) { return new class_1109(sound, pitch); }
}
