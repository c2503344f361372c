// Stand-in for Minecraft 1.21.11 (intermediary class_757, the game renderer): plain in-memory replacement, not the game.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector4f;

/** Picks what the crosshair is on, sets up the view for a frame and hands the level to the level renderer. */
public class class_757
{
    /** How far the player reaches, in blocks. */
    private static final double REACH = 3.0;
    private final class_766 panorama = new class_766();

    /**
     * Sets the client's crosshair target: the nearest other entity whose box (player-sized: 0.6 wide,
     * 1.8 tall) the local player's look meets within reach, at the point it meets it; else null.
     */
    public void pick()
    {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        client.field_1765 = null;
        class_243 eye = player.method_33571();
        double yaw = Math.toRadians(player.method_36454());
        double pitch = Math.toRadians(player.method_36455());
        double[] from = { eye.field_1352, eye.field_1351, eye.field_1350 };
        double[] look = { -Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch) };
        double nearest = REACH;
        for (class_1297 entity : client.field_1687.method_18112())
        {
            if (entity == player) continue;
            double[] min = { entity.x - 0.3, entity.y, entity.z - 0.3 };
            double[] max = { entity.x + 0.3, entity.y + 1.8, entity.z + 0.3 };
            // The look enters the box at the latest entry and leaves at the earliest exit of the three slabs.
            double enter = 0;
            double leave = nearest;
            for (int axis = 0; axis < 3; axis++)
            {
                double a = (min[axis] - from[axis]) / look[axis];
                double b = (max[axis] - from[axis]) / look[axis];
                enter = Math.max(enter, Math.min(a, b));
                leave = Math.min(leave, Math.max(a, b));
            }
            if (enter <= leave)
            {
                nearest = enter;
                client.field_1765 = new class_3966(entity, new class_243(from[0] + look[0] * enter,
                        from[1] + look[1] * enter, from[2] + look[2] * enter));
            }
        }
    }

    /** The field of view in degrees; the stand-in has no FOV option, so it is always 70. */
    public float method_3196(class_4184 camera, float tickDelta, boolean changingFov)
    {
        return 70f;
    }

    /** Rolls the view one degree per hurt tick the local player has left. */
    public void method_3198(class_4587 matrices, float tickDelta)
    {
        class_746 player = class_310.method_1551().field_1724;
        float hurt = player == null ? 0 : player.field_6235 - tickDelta;
        if (hurt > 0)
        {
            matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(hurt)));
        }
    }

    public class_766 method_71649()
    {
        return panorama;
    }

    /**
     * The level step of a frame: field of view and hurt tilt make the projection, the camera's
     * turn makes the view, then the level renderer draws.
     */
    public void renderLevel(class_761 levelRenderer, class_4184 camera, class_9779 tickCounter, float aspectRatio)
    {
        float tickDelta = tickCounter.method_60637(false);
        class_4587 matrices = new class_4587();
        method_3198(matrices, tickDelta);
        Matrix4f projection = new Matrix4f()
                .perspective((float) Math.toRadians(method_3196(camera, tickDelta, true)), aspectRatio, 0.05f, 1024f)
                .mul(matrices.method_23760().method_23761());
        Matrix4f view = new Matrix4f().rotationX((float) Math.toRadians(camera.pitch))
                .rotateY((float) Math.toRadians(camera.yaw + 180f));
        levelRenderer.method_22710(new class_9922(), tickCounter, false, camera, view, projection, projection,
                new GpuBufferSlice(), new Vector4f(), true);
    }
}
