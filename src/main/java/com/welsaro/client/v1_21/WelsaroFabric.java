package com.welsaro.client.v1_21;

import com.welsaro.g.Core;
import com.welsaro.g.CosmeticsLayer;
import com.welsaro.g.DiscoverScreen;
import com.welsaro.g.FrameTimer;
import com.welsaro.g.GuiRenderer;
import com.welsaro.g.HudRenderEvent;
import com.welsaro.g.MessageHooks;
import com.welsaro.g.ModernPlatform;
import com.welsaro.g.TickEvent;
import com.welsaro.g.WorldChangeEvent;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_1007;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_4185;
import net.minecraft.class_500;
import net.minecraft.class_638;

public class WelsaroFabric implements ClientModInitializer {

    private class_638 lastLevel;

    @Override
    public void onInitializeClient() {
        ModernPlatform platform = new ModernPlatform();
        Core.INSTANCE.init(platform);

        // Start runs only once the client exists; tasks queued during init are flushed after it,
        // then the resource reload is triggered.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            Core.INSTANCE.start();
            platform.flushEarlyTasks();
            client.method_24288();
        });
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> Core.INSTANCE.shutdown());

        MessageHooks.register();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Compares by reference so a world change fires once per transition; null means the
            // client left the world, giving WorldChangeEvent(false).
            if (client.field_1687 != lastLevel) {
                lastLevel = client.field_1687;
                Core.post(new WorldChangeEvent(client.field_1687 != null));
            }
            // Posted every client tick, after any world-change event for that tick.
            Core.post(new TickEvent());
        });

        HudElementRegistry.addLast(
                class_2960.method_60655("welsaro", "hud"),
                (graphics, deltaTracker) -> {
                    // Skips drawing while the HUD-hidden option is set.
                    if (class_310.method_1551().field_1690.field_1842) return;
                    GuiRenderer renderer = platform.modernRenderer();
                    // begin/end must always pair, so end sits in finally and runs even if a HUD
                    // listener throws.
                    renderer.begin(graphics);
                    try {
                        long start = FrameTimer.start();
                        Core.post(new HudRenderEvent(
                                graphics.method_51421(),
                                graphics.method_51443(),
                                deltaTracker.method_60637(false)));
                        FrameTimer.end(FrameTimer.Section.HUD, start);
                    } finally {
                        renderer.end();
                    }
                });

        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // Only this screen type gets the button; x = scaledWidth - 86 keeps the 80-wide button
            // 6 pixels from the right edge.
            if (screen instanceof class_500) {
                Screens.getButtons(screen).add(class_4185.method_46430(
                                class_2561.method_43470("Discover"),
                                button -> platform.openScreen(new DiscoverScreen()))
                        .method_46434(scaledWidth - 86, 6, 80, 20)
                        .method_46431());
            }
        });

        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, renderer, helper, context) -> {
            // Only player-avatar renderers get the extra feature layer; other living entities are
            // left untouched.
            if (renderer instanceof class_1007 avatarRenderer) {
                helper.register(new CosmeticsLayer((class_3883) avatarRenderer));
            }
        });
    }
}
