package com.welsaro.g;

import java.util.UUID;

/**
 * Accessor for Welsaro data carried on {@link net.minecraft.class_10055} (the player
 * render state), so each render state carries its own per-player data.
 */
public interface PlayerRenderStateAccess {
    UUID welsaro$getPlayerId();
    void welsaro$setPlayerId(UUID id);
    boolean welsaro$isLocal();
    void welsaro$setLocal(boolean local);
    boolean welsaro$onGround();
    void welsaro$setOnGround(boolean v);
    boolean welsaro$wearingHelmet();
    void welsaro$setWearingHelmet(boolean v);
}
