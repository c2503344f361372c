/*
 * Reports each attack made by the client's own player as an AttackEvent with a reach distance and
 * whether the target is a player.
 */
package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.AttackEvent;
import com.welsaro.g.Core;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class) // Mojang name: MultiPlayerGameMode
public abstract class MultiPlayerGameModeMixin {

    @Inject(method = "method_2918", at = @At("HEAD")) // Mojang name: attack
    private void welsaro$onAttack(class_1657 player, class_1297 target, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // Nothing is posted for attacks by any other player, for a null target, or before Core is
        // initialized.
        if (player != mc.field_1724 || target == null || !Core.INSTANCE.isInitialized()) return;

        // Reach distance is only known when the crosshair hit is the attacked entity; -1 otherwise.
        double distance = -1.0;
        if (mc.field_1765 instanceof class_3966) { // Mojang: EntityHitResult
            class_3966 hitResult = (class_3966) mc.field_1765;
            // The target must be the entity under the crosshair; attacking anything else leaves
            // the distance at -1.
            if (hitResult.method_17782() == target) { // Mojang: getEntity
                class_243 eyePos = player.method_33571(); // Mojang: getEyePosition
                class_243 targetPos = hitResult.method_17784(); // Mojang: getLocation
                // The distance is measured from the player's eye to the hit location on the
                // entity, not to the entity's own position.
                distance = eyePos.method_1022(targetPos);
            }
        }

        boolean isPlayer = target instanceof class_1657; // Mojang: net.minecraft.world.entity.player.Player

        Core.post(new AttackEvent(distance, isPlayer));
    }
}
