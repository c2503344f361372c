package com.welsaro.g;

/**
 * Entity render distance: entities farther away than the set distance are not drawn.
 */
public final class cl extends bc
{
    private final dq entityDistance = register(new dq("Entity Distance", 64.0, 8.0, 256.0, 8.0));
    private final dq playerDistance = register(new dq("Player Distance", 128.0, 8.0, 256.0, 8.0));

    public cl()
    {
        super("Entity Distance", "Hides entities beyond a distance", bb.RENDER, 0.0F, 0.0F);
    }

    /** False vetoes drawing the entity; while the module is off everything may be drawn. */
    public static boolean shouldRender(boolean isPlayer, double distanceSq)
    {
        if (!Core.INSTANCE.isInitialized())
            return true;
        cl module = Core.INSTANCE.getModuleManager().get(cl.class);
        if (module == null || !module.isEnabled())
            return true;
        double max = (isPlayer ? module.playerDistance : module.entityDistance).get();
        return distanceSq <= max * max;
    }
}
