// Stand-in for Minecraft 1.21.11 (intermediary class_8685, a player's skin textures): plain in-memory replacement, not the game.
package net.minecraft;

/** Skin, cape and elytra textures (the last two may be null), the arm model and whether the skin is secure. */
public record class_8685(class_12079.class_10726 comp_1626, class_12079.class_10726 comp_1627,
                         class_12079.class_10726 comp_1628, Model comp_1629, boolean comp_1630)
{
    /** Arm width of the skin. */
    public enum Model
    {
        WIDE,
        SLIM
    }
}
