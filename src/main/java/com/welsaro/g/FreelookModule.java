package com.welsaro.g;

/**
 * Freelook: while the key is held, mouse movement turns the look offset instead of the player.
 */
public final class FreelookModule extends Module
{
    private final KeySetting key = register(new KeySetting("Freelook Key", 342));
    private float yaw;
    private float pitch;

    public FreelookModule()
    {
        super("Freelook", "Look around without turning (left Alt)", Category.RENDER, 0.0F, 0.0F);
    }

    /** Returns true when the turn went to the look offset, so the player does not turn. */
    public static boolean turn(float dx, float dy)
    {
        if (!Core.INSTANCE.isInitialized())
            return false;
        FreelookModule module = Core.INSTANCE.getModuleManager().get(FreelookModule.class);
        if (module == null)
            return false;
        if (!module.isEnabled() || !Core.platform().isKeyDown(module.key.get()))
        {
            // Releasing the key brings the view back to the player's own.
            module.yaw = 0.0F;
            module.pitch = 0.0F;
            return false;
        }
        module.yaw += dx;
        module.pitch = Math.max(-90.0F, Math.min(90.0F, module.pitch + dy));
        return true;
    }

    /** The look offset {yaw, pitch} in degrees that the camera adds; zero once the key is released. */
    public static float[] offset()
    {
        FreelookModule module = Core.INSTANCE.isInitialized() ? Core.INSTANCE.getModuleManager().get(FreelookModule.class) : null;
        return module == null ? new float[2] : new float[] { module.yaw, module.pitch };
    }
}
