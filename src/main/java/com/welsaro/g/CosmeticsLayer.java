package com.welsaro.g;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10055;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_591;

/**
 * Player render layer that draws two things:
 *
 * <ol>
 *   <li><b>Bent limbs</b> - when the player has active emote bends, the limbs
 *       are drawn again with the player's skin.</li>
 *   <li><b>Cosmetics</b> - every model cosmetic of the player, attached to the
 *       limbs/torso.</li>
 * </ol>
 *
 * Geometry is captured into {@link CaptureLayer}; solid quads are submitted once per texture,
 * glow quads through a separate render type.
 */
public final class CosmeticsLayer extends class_3887<class_10055, class_591> {

    /** A 1×1 white texture used for textureless (flat-shaded) model cubes. */
    private static final class_2960 WHITE = class_2960.method_60655("welsaro", "dynamic/white");
    private static boolean whiteRegistered = false;

    public CosmeticsLayer(class_3883<class_10055, class_591> context) {
        super(context);
    }

    /**
     * Registers the white texture lazily, once per run; the flag is never cleared.
     */
    private static void ensureWhiteTexture() {
        if (whiteRegistered) return;
        class_1011 img = new class_1011(1, 1, false);
        // Opaque white makes the vertex colour the only colour of a textureless cube.
        img.method_61941(0, 0, 0xFFFFFFFF);
        class_310.method_1551().method_1531()
                .method_4616(WHITE, new class_1043(() -> "welsaro:white", img));
        whiteRegistered = true;
    }

    @Override
    public void method_4199(class_4587 ms, class_11659 collector, int light,
                            class_10055 state, float limbSwing, float limbSwingAmount) {
        // The finally block records timing even when cosmetic rendering throws.
        long t0 = FrameTimer.start();
        try {
            submitCosmetics(ms, collector, light, state);
        } finally {
            FrameTimer.end(FrameTimer.Section.COSMETICS, t0);
        }
    }

    /** Emits the player's bent limbs when emote bends are active. */
    private void submitBentLimbs(class_4587 ms, class_11659 collector, int light,
                                 class_10055 state, UUID playerId) {
        if (!Core.INSTANCE.getEmoteManager().hasBends(playerId)) return;

        CaptureLayer layer = new CaptureLayer(method_17165());
        class_2960 texture = state.field_53520.comp_1626().comp_3627();
        // Slim arms are detected by the model name containing "slim", case-insensitive.
        String modelName = String.valueOf(state.field_53520.comp_1629()).toLowerCase(Locale.ROOT);
        boolean slim = modelName.contains("slim");

        EmoteLimbs.render(layer, playerId, new ModernPlatform.ModernTexture(texture, 64, 64), slim);

        for (var entry : layer.solid().entrySet()) {
            // Quads without a texture are skipped here, unlike cosmetics which fall back to white.
            if (entry.getKey() == null) continue;
            CaptureLayer.Quads quads = entry.getValue();
            collector.method_73483(ms, class_12249.method_76000(entry.getKey()),
                    (pose, consumer) -> CaptureLayer.emitSolid(quads, pose, consumer, light));
        }
    }

    private void submitCosmetics(class_4587 ms, class_11659 collector, int light,
                                 class_10055 state) {
        CosmeticManager manager = Core.INSTANCE.getCosmeticManager();

        var accessor = (PlayerRenderStateAccess) state;
        UUID playerId = accessor.welsaro$getPlayerId();
        // Render states with no player id carry no Welsaro data, so nothing is drawn.
        if (playerId == null) return;
        if (state.field_53333) return;

        // Bent limbs are drawn before the cosmetic visibility check, so they appear even when
        // cosmetics are hidden.
        submitBentLimbs(ms, collector, light, state, playerId);

        // Skip when cosmetics are not shown for this player.
        if (manager == null || !manager.shouldRender(accessor.welsaro$isLocal())) return;
        EquippedCosmetics cosmetics = manager.get(playerId);
        if (cosmetics == null) return;

        CosmeticContext ctx = new CosmeticContext();
        ctx.ageInTicks = state.field_53328;
        ctx.onGround = accessor.welsaro$onGround();
        ctx.sneaking = state.field_53410;
        ctx.wearingHelmet = accessor.welsaro$wearingHelmet();

        CaptureLayer layer = new CaptureLayer(method_17165());
        // Each cosmetic gets its own push/pop so its transforms do not leak into the next one.
        for (Cosmetic cosmetic : cosmetics.getAll()) {
            if (!cosmetic.getType().isModel()) continue;
            layer.push();
            cosmetic.render(layer, ctx);
            layer.pop();
        }

        // Solid layer — one vertex-consumer header per texture.
        for (var entry : layer.solid().entrySet()) {
            class_2960 tex = entry.getKey();
            if (tex == null) {
                // A null key means flat-shaded quads, drawn with the 1×1 white texture.
                ensureWhiteTexture();
                tex = WHITE;
            }
            CaptureLayer.Quads quads = entry.getValue();
            collector.method_73483(ms, class_12249.method_76000(tex),
                    (pose, consumer) -> CaptureLayer.emitSolid(quads, pose, consumer, light));
        }

        // Glow layer — one header, no texturing.
        if (!layer.glow().isEmpty()) {
            CaptureLayer.Quads quads = layer.glow();
            collector.method_73483(ms, class_12249.method_76003(),
                    (pose, consumer) -> CaptureLayer.emitGlow(quads, pose, consumer));
        }
    }
}
