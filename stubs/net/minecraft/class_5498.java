// Stand-in for Minecraft 1.21.11 (intermediary class_5498, the camera perspective): plain in-memory replacement, not the game.
package net.minecraft;

/** First person, third person from behind, third person from the front. */
public enum class_5498
{
    field_26664,
    field_26665,
    field_26666;

    /** True for first person. */
    public boolean method_31034()
    {
        return this == field_26664;
    }
}
