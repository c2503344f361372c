package com.welsaro.client.v1_21.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.welsaro.g.ButtonBackground;
import com.welsaro.g.Core;
import com.welsaro.g.Draw;
import com.welsaro.g.GuiRenderer;
import com.welsaro.g.ModernPlatform;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_357;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_357.class)
public abstract class AbstractSliderButtonMixin {

    /**
     * Intercepts each sprite blit in the slider draw; before initialization the original call is
     * made unchanged.
     */
    @Redirect(method = "method_48579",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_52707(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIIII)V"))
    private void welsaro$slider(class_332 graphics, RenderPipeline pipeline, class_2960 texture,
                               int x, int y, int width, int height, int color) {
        if (!Core.INSTANCE.isInitialized()) {
            graphics.method_52707(pipeline, texture, x, y, width, height, color);
            return;
        }
        class_357 slider = (class_357) (Object) this;
        GuiRenderer renderer = ((ModernPlatform) Core.platform()).modernRenderer();
        renderer.begin(graphics);
        try {
            // Sprites whose path contains "handle" become a rounded knob inset 1 pixel sideways
            // and 3 vertically; every other sprite is drawn as the track.
            if (texture.method_12832().contains("handle")) {
                Draw.drawRoundedRect(x + 1, y + 3, width - 2, height - 6, 3.0F,
                        slider.field_22763 ? 0xFFFFFFFF : 0xFF9A98A8);
            } else {
                ButtonBackground.drawBackground(slider, x, y, width, height, ButtonBackground.Style.DEFAULT,
                        slider.method_25367(), slider.field_22763);
            }
        } finally {
            renderer.end();
        }
    }
}
