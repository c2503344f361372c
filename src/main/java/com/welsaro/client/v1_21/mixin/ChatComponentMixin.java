package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.Core;
import com.welsaro.g.ScreenshotNotifier;

import java.io.File;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public abstract class ChatComponentMixin {

    /**
     * require = 0 lets loading continue if the target method is absent.
     */
    @Inject(method = "method_1812(Lnet/minecraft/class_2561;)V",
            at = @At("HEAD"), cancellable = true, require = 0)
    private void welsaro$screenshotToast(class_2561 message, CallbackInfo info) {
        if (!Core.INSTANCE.isInitialized() || message == null) return;
        if (!(message.method_10851() instanceof class_2588 translatable)) return;
        // Only the screenshot-saved message is swallowed and turned into a notification; all other
        // chat passes through.
        if (!"screenshot.success".equals(translatable.method_11022())) return;

        info.cancel();
        String text = null;
        Object[] args = translatable.method_11023();
        // Without a usable file-name argument, ScreenshotNotifier receives null for both path and name.
        if (args.length > 0 && args[0] instanceof class_2561 arg) {
            text = arg.getString();
        }
        // The path is built as gameDirectory/screenshots/name.
        ScreenshotNotifier.onSaved(text == null ? null
                : new File(new File(Core.platform().gameDirectory(), "screenshots"), text).getAbsolutePath(), text);
    }
}
