package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.EntityDistanceModule;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_898.class)
public abstract class EntityRenderDispatcherMixin {

    /**
     * require = 0 keeps loading if the target is missing; can only veto rendering, never force it.
     */
    @Inject(method = "method_3950", at = @At("HEAD"), cancellable = true, require = 0)
    private <E extends class_1297> void welsaro$renderDistance(E entity, class_4604 frustum,
                                                              double x, double y, double z,
                                                              CallbackInfoReturnable<Boolean> returnable) {
        class_310 client = class_310.method_1551();
        // The player, the camera entity and anything the player rides are always left to vanilla.
        if (entity == client.field_1724 || entity == client.method_1560()) return;
        if (client.field_1724 != null && entity.method_5626(client.field_1724)) return;

        boolean canRender = EntityDistanceModule.shouldRender(
                entity instanceof class_1657, entity.method_5649(x, y, z));
        if (!canRender) returnable.setReturnValue(false);
    }
}
