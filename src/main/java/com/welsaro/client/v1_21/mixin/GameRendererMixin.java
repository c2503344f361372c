package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.Core;
import com.welsaro.g.NoHurtCamModule;
import com.welsaro.g.ZoomModule;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Scales the rendered field of view used for 3D world rendering.
  * Also hosts the Welsaro overrides for No Hurt Cam (cancels the hurt shake wobble) and Zoom.
  */
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /**
     * Runs at RETURN so the zoom scales whatever FOV vanilla already computed, including its own
     * modifiers.
     */
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void welsaro$zoom(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Float> cir) {
        // Guard: if Core hasn't been initialized yet, no-op
        if (!Core.INSTANCE.isInitialized()) return;

        // Only the FOV query flagged as changing is zoomed; other callers of this method get
        // vanilla's value unchanged.
        if (changingFov) {
            ZoomModule module = Core.INSTANCE.getModuleManager().get(ZoomModule.class);
            if (module != null && module.isEnabled()) {
                cir.setReturnValue(module.applyZoom(cir.getReturnValue()));
            }
        }
    }

    // Cancels the hurt camera roll/tilt applied on taking damage.
    @Inject(method = "method_3198", at = @At("HEAD"), cancellable = true)
    private void welsaro$noHurtCam(class_4587 poseStack, float partialTick, CallbackInfo ci) {
        // Before initialization the hurt tilt is left to vanilla rather than cancelled.
        if (!Core.INSTANCE.isInitialized()) return;
        NoHurtCamModule module = Core.INSTANCE.getModuleManager().get(NoHurtCamModule.class);
        if (module != null && module.isEnabled()) {
            // Cancelling at HEAD skips the whole tilt step, so none of the damage roll reaches the
            // pose stack.
            ci.cancel();
        }
    }
}
