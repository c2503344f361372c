// Stand-in for Minecraft 1.21.11 (intermediary class_897, an entity renderer): plain in-memory replacement, not the game.
package net.minecraft;

/** Turns an entity into a render state each frame. */
public abstract class class_897<T, S extends class_10017>
{
    /** A fresh state filled from the entity. */
    public final S method_62425(T entity, float tickDelta)
    {
        S state = createState();
        extract(entity, state, tickDelta);
        return state;
    }

    protected abstract S createState();

    protected abstract void extract(T entity, S state, float tickDelta);
}
