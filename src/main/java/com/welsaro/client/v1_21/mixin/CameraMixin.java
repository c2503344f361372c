package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.FreelookModule;

import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_4184.class)
public abstract class CameraMixin {

    /**
     * The camera turns by FreelookModule's look offset while the look is free, so the turn that EntityMixin
     * keeps from the player still moves the view.
     */
    @ModifyArg(method = "method_19321", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_4184;method_19325(FF)V"), index = 0) // Mojang name: setRotation
    private float welsaro$freelookYaw(float yaw) {
        return yaw + FreelookModule.offset()[0];
    }

    @ModifyArg(method = "method_19321", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_4184;method_19325(FF)V"), index = 1)
    private float welsaro$freelookPitch(float pitch) {
        return pitch + FreelookModule.offset()[1];
    }
}
