package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.Badges;
import com.welsaro.g.Cape;
import com.welsaro.g.Core;
import com.welsaro.g.CosmeticType;
import com.welsaro.g.Identity;
import com.welsaro.g.ModernPlatform;
import com.welsaro.g.NametagsModule;
import com.welsaro.g.PlayerRenderStateAccess;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_12079;
import net.minecraft.class_1304;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1007.class)
public abstract class AvatarRendererMixin {

    @Inject(method = "method_74935(Lnet/minecraft/class_11890;D)Z", at = @At("RETURN"), cancellable = true)
    private void welsaro$ownNametag(class_11890 entity, double distance, CallbackInfoReturnable<Boolean> returnable) {
        class_310 minecraft = class_310.method_1551();
        // Only ever turns a hidden own nametag on, never hides one vanilla would show.
        if (Boolean.TRUE.equals(returnable.getReturnValue())) return;
        if (entity != minecraft.field_1724 || !Core.INSTANCE.isInitialized()) return;

        NametagsModule module = Core.INSTANCE.getModuleManager().get(NametagsModule.class);
        if (module != null && module.showOwnNametag()) {
            // Still hidden in first person, with the HUD hidden, or while the player is invisible.
            if (!minecraft.field_1690.method_31044().method_31034()
                    && !minecraft.field_1690.field_1842
                    && !entity.method_5767()) {
                returnable.setReturnValue(true);
            }
        }
    }

    /**
     * Caches one asset object per texture id so extraction each frame reuses it instead of
     * allocating.
     */
    private static final Map<class_2960, class_12079.class_10726> welsaro$assets = new ConcurrentHashMap<>();

    private static class_12079.class_10726 welsaro$asset(class_2960 id) {
        return welsaro$assets.computeIfAbsent(id, key -> new class_12079.class_10726(key, key));
    }

    @Inject(method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V", at = @At("TAIL"))
    private void welsaro$extract(class_11890 entity, class_10055 renderState, float tickDelta, CallbackInfo info) {
        PlayerRenderStateAccess accessor = (PlayerRenderStateAccess) (Object) renderState;
        // Cleared first because render states are reused; a stale id from another entity would
        // otherwise survive the early return.
        accessor.welsaro$setPlayerId(null);
        if (!Core.INSTANCE.isInitialized() || !(entity instanceof class_742 player)) return;

        boolean local = player == class_310.method_1551().field_1724;
        // Cosmetic and social lookups use the id Identity derives, not the raw profile id.
        UUID uuid = Identity.forPlayer(player.method_5667(), local);
        accessor.welsaro$setPlayerId(uuid);
        accessor.welsaro$setLocal(local);
        accessor.welsaro$setOnGround(player.method_24828());
        accessor.welsaro$setWearingHelmet(!player.method_6118(class_1304.field_6169).method_7960());

        // Only the local player's skin body is replaced; the other texture parts are kept.
        if (local && Core.INSTANCE.getSkinManager().getLocalOverride() instanceof ModernPlatform.ModernTexture texture) {
            class_8685 textures = renderState.field_53520;
            renderState.field_53520 = new class_8685(welsaro$asset(texture.id()),
                    textures.comp_1627(), textures.comp_1628(), textures.comp_1629(), textures.comp_1630());
        }

        // Skipped when that render-state flag is set; the elytra falls back to the cape texture
        // when the cape has no separate one.
        if (!renderState.field_53333
                && Core.INSTANCE.getCosmeticManager().getEquipped(uuid, local, CosmeticType.CAPE) instanceof Cape cape
                && cape.getTexture() instanceof ModernPlatform.ModernTexture capeTexture) {
            class_8685 textures = renderState.field_53520;
            class_12079.class_10726 capeAsset = welsaro$asset(capeTexture.id());
            class_12079.class_10726 elytraAsset = capeAsset;
            if (cape.getElytraTexture() instanceof ModernPlatform.ModernTexture elytraTexture) {
                elytraAsset = welsaro$asset(elytraTexture.id());
            }
            renderState.field_53520 = new class_8685(textures.comp_1626(), capeAsset, elytraAsset,
                    textures.comp_1629(), textures.comp_1630());
        }

        String badge = Core.INSTANCE.getSocialManager().badgeFor(uuid);
        // Only prefixes an existing name label; nothing is added when the label is null.
        if (renderState.field_53337 != null && badge != null) {
            renderState.field_53337 = Badges.prefix(badge).method_10852(renderState.field_53337);
        }
    }
}
