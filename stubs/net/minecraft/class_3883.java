// Stand-in for Minecraft 1.21.11 (intermediary class_3883, a feature renderer's context): plain in-memory replacement, not the game.
package net.minecraft;

/** What a feature layer draws on: the renderer's model. */
public interface class_3883<S, M>
{
    M model();
}
