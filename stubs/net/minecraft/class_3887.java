// Stand-in for Minecraft 1.21.11 (intermediary class_3887, a feature renderer): plain in-memory replacement, not the game.
package net.minecraft;

/** A layer drawn on top of an entity with its renderer's model, e.g. armour or a cape. */
public abstract class class_3887<S, M>
{
    private final class_3883<S, M> context;

    public class_3887(class_3883<S, M> context)
    {
        this.context = context;
    }

    public M method_17165()
    {
        return context.model();
    }

    public abstract void method_4199(class_4587 matrices, class_11659 queue, int light, S state,
                                     float limbAngle, float limbDistance);
}
