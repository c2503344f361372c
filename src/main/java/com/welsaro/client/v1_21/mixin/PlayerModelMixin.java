package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.Core;
import com.welsaro.g.EmoteLimbs;
import com.welsaro.g.ModelPose;
import com.welsaro.g.PlayerRenderStateAccess;

import java.util.UUID;

import net.minecraft.class_10055;
import net.minecraft.class_310;
import net.minecraft.class_5498;
import net.minecraft.class_591;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Targets the player model so emotes can change limb rotations after vanilla's pose.
 */
@Mixin(class_591.class)
public abstract class PlayerModelMixin {

    /**
     * Resets the visibility of all four limbs to shown before vanilla poses the model,
     * so limbs hidden by an earlier emote pass come back.
     */
    @Inject(method = "method_62110(Lnet/minecraft/class_10055;)V", at = @At("HEAD")) // Mojang name: setupAnim
    private void welsaro$showLimbs(class_10055 state, CallbackInfo ci) {
        // Limbs stay hidden between frames unless reset here, since the TAIL handler may hide
        // them.
        class_591 self = (class_591) (Object) this;
        self.field_3401.field_3665 = true;
        self.field_27433.field_3665 = true;
        self.field_3392.field_3665 = true;
        self.field_3397.field_3665 = true;
    }

    /**
     * Emote Overlay: reads the six parts vanilla just posed, lets the emote manager
     * rewrite them for the player's active emote, and writes them back if it applied.
     * Skipped for the local player in first-person view with no screen open.
     */
    @Inject(method = "method_62110(Lnet/minecraft/class_10055;)V", at = @At("TAIL"))
    private void welsaro$applyEmote(class_10055 genericState, CallbackInfo ci) {
        if (!Core.INSTANCE.isInitialized()) return;
        // The render state is cast to this interface; it must be implemented on every state passed
        // here.
        PlayerRenderStateAccess state = (PlayerRenderStateAccess) genericState;
        UUID playerId = state.welsaro$getPlayerId();
        // States without a player id are left in vanilla's pose.
        if (playerId == null) return;
        class_310 client = class_310.method_1551();
        if (state.welsaro$isLocal() && client.field_1690.method_31044() == class_5498.field_26664
                && client.field_1755 == null) {
            return; // first-person local view: there is no third-person body to draw
        }

        class_591 self = (class_591) (Object) this;
        ModelPose pose = new ModelPose();
        // Rotations only, in radians on x, y and z; positions are not copied.
        read(self.field_3398, pose.head);
        read(self.field_3391, pose.body);
        read(self.field_3401, pose.rightArm);
        read(self.field_27433, pose.leftArm);
        read(self.field_3392, pose.rightLeg);
        read(self.field_3397, pose.leftLeg);

        // When no emote applies, vanilla's pose stays and every limb stays visible.
        if (!Core.INSTANCE.getEmoteManager().applyEmote(playerId, pose)) return;

        write(pose.head, self.field_3398);
        write(pose.body, self.field_3391);
        write(pose.rightArm, self.field_3401);
        write(pose.leftArm, self.field_27433);
        write(pose.rightLeg, self.field_3392);
        write(pose.leftLeg, self.field_3397);

        // Hide the limbs that the emote marks as bent for this player.
        class_630[] limbs = { self.field_3401, self.field_27433, self.field_3392, self.field_3397 };
        // Index order right arm, left arm, right leg, left leg must match the bent-limb indices.
        for (int i = 0; i < limbs.length; i++) {
            if (EmoteLimbs.isBent(playerId, i)) {
                limbs[i].field_3665 = false;
            }
        }
    }

    private static void read(class_630 from, ModelPose.Part to) {
        to.set(from.field_3654, from.field_3675, from.field_3674);
    }

    private static void write(ModelPose.Part from, class_630 to) {
        to.field_3654 = from.x;
        to.field_3675 = from.y;
        to.field_3674 = from.z;
    }
}
