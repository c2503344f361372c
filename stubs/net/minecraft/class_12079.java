// Stand-in for Minecraft 1.21.11 (intermediary class_12079, texture assets): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_12079
{
    private class_12079()
    {
    }

    /** A texture asset: its id and the path of its texture. */
    public record class_10726(class_2960 id, class_2960 texturePath)
    {
        public class_2960 comp_3627()
        {
            return texturePath;
        }
    }
}
