/*
 * Prefixes names in the tab list with a social badge looked up for each player.
 */
package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.Badges;
import com.welsaro.g.Core;
import com.welsaro.g.Identity;

import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_355.class) // Mojang name: PlayerTabOverlay
public abstract class PlayerTabOverlayMixin {

    /**
     * The tab list's per-entry display name: prefixed with the player's social
     * badge when one exists.
     */
    @Inject(method = "method_1918", at = @At("RETURN"), cancellable = true) // Mojang name: getNameForDisplay
    private void welsaro$badge(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
        if (!Core.INSTANCE.isInitialized()) return;
        // A null vanilla name is left as it is, since there would be nothing to join after the
        // prefix.
        if (entry == null || cir.getReturnValue() == null) return;
        UUID playerId = entry.method_2966().id(); // Mojang: getProfile().id()
        class_310 client = class_310.method_1551();
        // isLocal is false when no local player exists or the profile id is null; the id is still
        // passed on to Identity.forPlayer either way.
        boolean isLocal = client.field_1724 != null && playerId != null
                && playerId.equals(client.field_1724.method_5667());
        String badge = Core.INSTANCE.getSocialManager().badgeFor(
                Identity.forPlayer(playerId, isLocal));
        if (badge != null) {
            // The badge prefix comes first and the vanilla name is joined after it through
            // method_10852; with no badge the vanilla name is returned unchanged.
            cir.setReturnValue(Badges.prefix(badge).method_10852(cir.getReturnValue()));
        }
    }
}
