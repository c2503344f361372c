// Stand-in for Minecraft 1.21.11 (intermediary class_898, the entity render dispatcher): plain in-memory replacement, not the game.
package net.minecraft;

/** Picks an entity's renderer and decides whether the entity is drawn. */
public class class_898
{
    /** Entities farther than this many blocks from the camera are not drawn. */
    private static final double RANGE = 128;

    /** The one renderer of players, which the feature-layer registration is given. */
    public final class_1007 playerRenderer = new class_1007();

    /** The player renderer for players; the stand-in has no renderer for other entities (null). */
    @SuppressWarnings("unchecked")
    public <E extends class_1297> class_897<? super E, ?> method_3953(E entity)
    {
        return entity instanceof class_11890 ? (class_897<? super E, ?>) (class_897<?, ?>) playerRenderer : null;
    }

    /** Whether the entity is drawn from the camera at (x, y, z): it must be within RANGE. */
    public boolean method_3950(class_1297 entity, class_4604 frustum, double x, double y, double z)
    {
        return entity.method_5649(x, y, z) < RANGE * RANGE;
    }
}
