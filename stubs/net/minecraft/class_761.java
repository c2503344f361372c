// Stand-in for Minecraft 1.21.11 (intermediary class_761, the level renderer): plain in-memory replacement, not the game.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Draws the level: here the sky and weather, recorded as the time of day and rain and thunder levels
 * they were drawn from, and the players in it, recording what they submit and which labels show.
 */
public class class_761
{
    /** Full brightness. */
    private static final int LIGHT = 0xF000F0;

    private class_638 level;
    /** Render layers the last frame's players submitted, in order. */
    public final List<class_1921> submitted = new ArrayList<>();
    /** Render states of the last frame's players, in order. */
    public final List<class_10055> states = new ArrayList<>();
    /** Name labels shown in the last frame. */
    public final List<String> labels = new ArrayList<>();
    /** The last frame's time of day, rain and thunder levels. */
    public long timeOfDay;
    public float rain;
    public float thunder;

    public void method_3244(class_638 level)
    {
        this.level = level;
    }

    public void method_22710(class_9922 allocator, class_9779 tickCounter, boolean renderBlockOutline,
                             class_4184 camera, Matrix4f positionMatrix, Matrix4f projectionMatrix,
                             Matrix4f cullProjection, GpuBufferSlice fog, Vector4f fogColor, boolean renderSky)
    {
        submitted.clear();
        labels.clear();
        states.clear();
        if (level == null)
        {
            return;
        }
        class_310 client = class_310.method_1551();
        class_898 dispatcher = client.method_1561();
        class_243 eye = camera.method_71156();
        float tickDelta = tickCounter.method_60637(false);
        timeOfDay = level.method_8532();
        rain = level.method_8430(tickDelta);
        thunder = level.method_8478(tickDelta);
        class_4604 frustum = new class_4604();
        for (class_1297 entity : level.method_18112())
        {
            // The camera's own entity is not seen in first person.
            if (entity == client.method_1560() && client.field_1690.method_31044().method_31034()) continue;
            if (dispatcher.method_3950(entity, frustum, eye.field_1352, eye.field_1351, eye.field_1350)
                    && entity instanceof class_11890 player
                    && dispatcher.method_3953(player) instanceof class_1007 renderer)
            {
                class_10055 state = renderer.method_62425(player, tickDelta);
                states.add(state);
                class_4587 matrices = new class_4587();
                matrices.method_46416((float) (entity.method_23317() - eye.field_1352),
                        (float) (entity.method_23318() - eye.field_1351),
                        (float) (entity.method_23321() - eye.field_1350));
                renderer.render(state, matrices, (pose, layer, custom) -> submitted.add(layer), LIGHT);
                if (state.field_53337 != null && renderer.method_74935(player,
                        entity.method_5649(eye.field_1352, eye.field_1351, eye.field_1350)))
                {
                    labels.add(state.field_53337.getString());
                }
            }
        }
    }
}
