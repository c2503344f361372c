/*
 * Keeps the ModernPlatform's waypoint view in step with world rendering. The camera and two
 * matrices are stored at the start of each level render pass and dropped when the level changes.
 * On any other platform, or when Core.platform() returns null, both hooks do nothing.
 */
package com.welsaro.client.v1_21.mixin;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.welsaro.g.Core;
import com.welsaro.g.ModernPlatform;

import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_761;
import net.minecraft.class_9779;
import net.minecraft.class_9922;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class WaypointCameraMixin {
    // Capture the world camera and matrices at the start of level rendering for waypoint markers.
    @Inject(method = "method_22710", at = @At("HEAD"))
    private void welsaro$captureWaypointCamera(class_9922 allocator, class_9779 deltaTracker,
            boolean fancyGraphics, class_4184 camera, Matrix4f cameraMatrix,
            Matrix4f projectionMatrix, Matrix4f projection, GpuBufferSlice fog,
            Vector4f fogColor, boolean renderSky, CallbackInfo ci) {
        if (Core.platform() instanceof ModernPlatform modernPlatform) {
            // The projection matrix is passed before the camera matrix; the third matrix parameter
            // and the fog and sky values are not used.
            modernPlatform.captureWaypointView(camera, projectionMatrix, cameraMatrix);
        }
    }

    // Clear the captured camera when the level changes.
    @Inject(method = "method_3244", at = @At("HEAD"))
    private void welsaro$clearWaypointCamera(class_638 level, CallbackInfo ci) {
        if (Core.platform() instanceof ModernPlatform modernPlatform) {
            modernPlatform.clearWaypointView();
        }
    }
}
