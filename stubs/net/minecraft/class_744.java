// Stand-in for Minecraft 1.21.11 (intermediary class_744, the player's movement input): plain in-memory replacement, not the game.
package net.minecraft;

public class class_744
{
    public class_10185 field_54155 = new class_10185(false, false, false, false, false);
}
