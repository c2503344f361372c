// Stand-in for Minecraft 1.21.11 (intermediary class_5601, an entity model layer): plain in-memory replacement, not the game.
package net.minecraft;

public record class_5601(String name)
{
}
