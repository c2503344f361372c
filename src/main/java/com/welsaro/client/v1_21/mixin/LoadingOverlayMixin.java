/*
 * Draws the custom splash each frame after vanilla's loading overlay has drawn, reading progress
 * and fade timestamps from the shadowed overlay fields.
 */
package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.SplashRenderer;

import net.minecraft.class_332;
import net.minecraft.class_425;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_425.class)
public abstract class LoadingOverlayMixin {
    @Shadow @Final private boolean field_18219; // fadeIn
    @Shadow private float field_17770; // currentProgress (displayed progress)
    @Shadow private long field_17771;  // fadeOutStart
    @Shadow private long field_18220;  // fadeInStart

    /**
     * Draws the custom splash on top of vanilla's frame, using the same
     * fade-in/fade-out alpha ramps as vanilla.
     */
    @Inject(method = "method_25394", at = @At("TAIL")) // Mojang name: render
    private void welsaro$render(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        long now = System.nanoTime() / 1_000_000L;
        // A timestamp of -1 means that fade has not started. Otherwise progress counts seconds, so
        // 1500 ms after fade-out began it is 1.5.
        float fadeOutProgress = this.field_17771 > -1L ? (float)(now - this.field_17771) / 1000.0F : -1.0F;
        float fadeInProgress = this.field_18220 > -1L ? (float)(now - this.field_18220) / 500.0F : -1.0F;

        float alpha;
        if (fadeOutProgress >= 1.0F) {
            // Alpha stays 1 for the first second of fade-out, then falls linearly to 0 over the
            // next. At 1.5 it is 0.5, and from 2.0 on it is 0.
            alpha = 1.0F - Math.max(0.0F, Math.min(1.0F, fadeOutProgress - 1.0F));
        } else if (this.field_18219) {
            // Fade-in reaches full alpha after 500 ms, so at 250 ms alpha is 0.5. An unstarted
            // fade-in of -1 clamps to 0.
            alpha = Math.max(0.0F, Math.min(1.0F, fadeInProgress));
        } else {
            alpha = 1.0F;
        }

        // The last argument becomes true as soon as fade-out has started.
        SplashRenderer.render(graphics, this.field_17770, alpha, this.field_17771 > -1L);
    }
}
