/*
 * Replaces or adds to three HUD draws: the sidebar scoreboard, a saturation indicator beside the
 * hunger row, and the notification layer. Each hook returns early until Core is initialized, then
 * looks up its module through the module manager. The scoreboard and notification hooks draw
 * through the ModernPlatform renderer between begin and end, with end in a finally so the pass is
 * closed even if drawing throws.
 */
package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.Core;
import com.welsaro.g.FrameTimer;
import com.welsaro.g.GuiRenderer;
import com.welsaro.g.ModernPlatform;
import com.welsaro.g.SaturationModule;
import com.welsaro.g.SaturationSprites;
import com.welsaro.g.ScoreboardModule;
import com.welsaro.g.Sidebar;
import com.welsaro.g.TextParser;

import java.util.ArrayList;
import java.util.Comparator;

import net.minecraft.class_10799;
import net.minecraft.class_1657;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_9011;
import net.minecraft.class_9022;
import net.minecraft.class_9025;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hosts the Welsaro overrides in the HUD: Scoreboard, Notifications and Saturation. */
@Mixin(class_329.class)
public abstract class GuiMixin {

    // Reuses vanilla's own scoreboard entry ordering.
    @Shadow @Final private static Comparator<class_9011> field_47550;

    @Inject(method = "method_1757", at = @At("HEAD"), cancellable = true)
    private void welsaro$scoreboard(class_332 graphics, class_266 objective, CallbackInfo ci) {
        if (!Core.INSTANCE.isInitialized()) return;
        ScoreboardModule module = Core.INSTANCE.getModuleManager().get(ScoreboardModule.class);
        if (module == null || !module.isEnabled()) return;

        // Cancelling before the lines are built means vanilla's sidebar is skipped for this frame
        // even if building the replacement fails further down.
        ci.cancel();

        class_269 scoreboard = objective.method_1117();
        class_9022 numberFormat = objective.method_55380(class_9025.field_47567);

        java.util.List<Sidebar.Line> lines = new ArrayList<>();
        // Entries for which method_55385 returns true are dropped, the rest keep vanilla's order,
        // and at most 15 become lines, so 20 entries give 15 lines.
        scoreboard.method_1184(objective).stream()
                .filter(entry -> !entry.method_55385())
                .sorted(field_47550)
                .limit(15)
                .forEach(entry -> {
                    // The left text joins the entry owner's team from method_1164 with the entry's
                    // name through class_268.method_1142, and the right text is the score in the
                    // objective's number format; both are flattened to legacy strings.
                    class_5250 displayName = class_268.method_1142(
                            scoreboard.method_1164(entry.comp_2127()), entry.method_55387());
                    lines.add(new Sidebar.Line(TextParser.toLegacy(displayName),
                            TextParser.toLegacy(entry.method_55386(numberFormat))));
                });

        // The replacement panel is drawn inside the renderer's own begin/end pass.
        GuiRenderer renderer = ((ModernPlatform) Core.platform()).modernRenderer();
        renderer.begin(graphics);
        try {
            module.render(new Sidebar(TextParser.toLegacy(objective.method_1114()), lines),
                    graphics.method_51421(), graphics.method_51443());
        } finally {
            renderer.end();
        }
    }

    // Saturation strip below the vanilla hunger icons.
    @Inject(method = "method_58477", at = @At("TAIL"))
    private void welsaro$saturation(class_332 graphics, class_1657 player, int y, int x, CallbackInfo ci) {
        if (!Core.INSTANCE.isInitialized()) return;
        SaturationModule module = Core.INSTANCE.getModuleManager().get(SaturationModule.class);
        if (module == null) return;

        // Clamped to 0..20 so the shanks never pass ten slots and the bar never passes 80 pixels.
        float saturation = Math.max(0, Math.min(20, player.method_7344().method_7589()));
        if (module.goldShanks() && SaturationSprites.ensure()) {
            // 10 shank slots filled greedily by saturation, half-slot for odd remainders.
            int size = SaturationSprites.size();
            for (int i = 0; i < 10; i++) {
                // Each slot covers two points. With saturation 5.5, slots 0 and 1 get 5.5 and 3.5
                // and draw full, slot 2 gets 1.5 and draws half, and slot 3 gets -0.5 and ends the
                // loop. Slots step 8 pixels leftward from x, with 9 by 9 sprites.
                float inSlot = saturation - i * 2;
                if (inSlot < 1) break;
                graphics.method_25302(class_10799.field_56883,
                        inSlot >= 2 ? SaturationSprites.FULL : SaturationSprites.HALF,
                        x - i * 8 - 9, y, 0, 0, 9, 9, size, size, size, size);
            }
            // Returning here keeps the thin bar from also being drawn once shanks were.
            return;
        }
        if (!module.thinBar()) return;

        // Thin bar: background at full width, fill rounded to the current saturation.
        int maxWidth = 80;
        int barY = y + 9;
        // The width is proportional and rounded, so saturation 7.3 gives 80 * 7.3 / 20 = 29.2, or
        // 29 pixels.
        int filled = Math.round(maxWidth * saturation / 20f);
        graphics.method_25294(x - maxWidth - 1, barY, x - 1, barY + 1, 0x70000000);
        // The fill shares the background's right edge at x - 1 and grows leftward; a rounded width
        // of zero draws nothing over the background.
        if (filled > 0) {
            graphics.method_25294(x - filled - 1, barY, x - 1, barY + 1, 0xFFFFC93C);
        }
    }

    // Notifications are drawn in their own wrapped renderer pass.
    @Inject(method = "method_70838", at = @At("HEAD"))
    private void welsaro$notifications(class_332 graphics, CallbackInfo ci) {
        if (!Core.INSTANCE.isInitialized()) return;
        // Called on every initialized frame, before the empty check, so frames without
        // notifications are counted too.
        FrameTimer.frame();
        if (Core.INSTANCE.getNotificationManager().isEmpty()) return;
        GuiRenderer renderer = ((ModernPlatform) Core.platform()).modernRenderer();
        graphics.method_71048();
        long renderStart = FrameTimer.start();
        renderer.begin(graphics);
        try {
            Core.INSTANCE.getNotificationManager().render(graphics.method_51421());
        } finally {
            renderer.end();
        }
        FrameTimer.end(FrameTimer.Section.NOTIFICATIONS, renderStart);
    }
}
