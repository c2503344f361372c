package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.FreelookModule;

import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntityMixin {

    /**
     * Applies only to the local player; when FreelookModule consumes the turn, the camera rotation is
     * cancelled.
     */
    @Inject(method = "method_5872", at = @At("HEAD"), cancellable = true)
    private void welsaro$freelook(double deltaX, double deltaY, CallbackInfo info) {
        if ((Object) this != class_310.method_1551().field_1724) return;
        // 0.15 scales raw mouse deltas to degrees.
        if (FreelookModule.turn((float) deltaX * 0.15F, (float) deltaY * 0.15F)) {
            info.cancel();
        }
    }
}
