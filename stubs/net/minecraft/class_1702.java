// Stand-in for Minecraft 1.21.11 (intermediary class_1702, the player's hunger): plain in-memory replacement, not the game.
package net.minecraft;

public class class_1702
{
    public float saturation = 5.0F;

    public float method_7589() { return saturation; }
}
