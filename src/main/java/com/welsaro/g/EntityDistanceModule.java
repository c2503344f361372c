package com.welsaro.g;

/**
 * Entity render distance: entities farther away than the set distance are not drawn.
 */
public final class EntityDistanceModule extends Module
{
    private final NumberSetting entityDistance = register(new NumberSetting("Entity Distance", 64.0, 8.0, 256.0, 8.0));
    private final NumberSetting playerDistance = register(new NumberSetting("Player Distance", 128.0, 8.0, 256.0, 8.0));

    public EntityDistanceModule()
    {
        super("Entity Distance", "Hides entities beyond a distance", Category.RENDER, 0.0F, 0.0F);
    }

    /** False vetoes drawing the entity; while the module is off everything may be drawn. */
    public static boolean shouldRender(boolean isPlayer, double distanceSq)
    {
        if (!Core.INSTANCE.isInitialized())
            return true;
        EntityDistanceModule module = Core.INSTANCE.getModuleManager().get(EntityDistanceModule.class);
        if (module == null || !module.isEnabled())
            return true;
        double max = (isPlayer ? module.playerDistance : module.entityDistance).get();
        return distanceSq <= max * max;
    }
}
