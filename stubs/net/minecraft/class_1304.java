// Stand-in for Minecraft 1.21.11 (intermediary class_1304, an equipment slot): plain in-memory replacement, not the game.
package net.minecraft;

/** The armour slots: head, chest, legs, feet. */
public enum class_1304
{
    field_6169, field_6174, field_6172, field_6166
}
