package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.PlayerRenderStateAccess;

import java.util.UUID;

import net.minecraft.class_10055;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Adds per-frame player data to the render state so later render stages can read it without the
 * entity.
 */
@Mixin(class_10055.class)
public abstract class AvatarRenderStateMixin implements PlayerRenderStateAccess {

    /**
     * Null when the state is not for a player or the core was not initialized; extraction clears
     * it every frame.
     */
    @Unique private UUID welsaro$playerId;
    @Unique private boolean welsaro$local;
    @Unique private boolean welsaro$onGround;
    @Unique private boolean welsaro$wearingHelmet;

    @Override
    public UUID welsaro$getPlayerId() {
        return welsaro$playerId;
    }

    @Override
    public void welsaro$setPlayerId(UUID playerId) {
        welsaro$playerId = playerId;
    }

    @Override
    public boolean welsaro$isLocal() {
        return welsaro$local;
    }

    @Override
    public void welsaro$setLocal(boolean local) {
        welsaro$local = local;
    }

    @Override
    public boolean welsaro$onGround() {
        return welsaro$onGround;
    }

    @Override
    public void welsaro$setOnGround(boolean onGround) {
        welsaro$onGround = onGround;
    }

    @Override
    public boolean welsaro$wearingHelmet() {
        return welsaro$wearingHelmet;
    }

    @Override
    public void welsaro$setWearingHelmet(boolean wearingHelmet) {
        welsaro$wearingHelmet = wearingHelmet;
    }
}
