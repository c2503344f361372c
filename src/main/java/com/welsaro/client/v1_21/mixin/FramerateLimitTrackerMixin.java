package com.welsaro.client.v1_21.mixin;

import net.minecraft.class_310;
import net.minecraft.class_9919;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_9919.class)
public abstract class FramerateLimitTrackerMixin {

    // In menus without a world, replace the fixed 60 FPS cap with the configured limit
    @Inject(method = "method_61937", at = @At("RETURN"), cancellable = true)
    private void welsaro$menuFramerate(CallbackInfoReturnable<Integer> returnable) {
        class_310 client = class_310.method_1551();
        // Returns the configured framerate option only when the result is 60, no world is loaded
        // and a screen is open.
        if (returnable.getReturnValueI() == 60
                && client.field_1687 == null
                && client.field_1755 != null) {
            returnable.setReturnValue(client.field_1690.method_42524().method_41753());
        }
    }
}
