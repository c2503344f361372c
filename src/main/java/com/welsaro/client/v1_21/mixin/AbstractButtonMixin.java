package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.ButtonBackground;
import com.welsaro.g.Core;
import com.welsaro.g.GuiRenderer;
import com.welsaro.g.ModernPlatform;

import net.minecraft.class_332;
import net.minecraft.class_4264;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4264.class)
public abstract class AbstractButtonMixin {

    @Inject(method = "method_75794", at = @At("HEAD"), cancellable = true)
    private void welsaro$drawBackground(class_332 graphics, CallbackInfo info) {
        // Before the core is initialized the vanilla background draws unchanged; after, it is
        // always replaced.
        if (!Core.INSTANCE.isInitialized()) return;
        info.cancel();

        class_4264 button = (class_4264) (Object) this;
        GuiRenderer renderer = ((ModernPlatform) Core.platform()).modernRenderer();
        // The custom renderer wraps the draw and is ended in finally so a failed draw cannot leave
        // it open.
        renderer.begin(graphics);
        try {
            ButtonBackground.drawBackground(button, button.method_46426(), button.method_46427(),
                    button.method_25368(), button.method_25364(), ButtonBackground.Style.DEFAULT,
                    button.method_25367(), button.field_22763);
        } finally {
            renderer.end();
        }
    }
}
