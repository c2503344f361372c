package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.Core;
import com.welsaro.g.HostScreen;
import com.welsaro.g.ModernPlatform;
import com.welsaro.g.TitleScreen;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class) // Mojang name: Minecraft
public abstract class MinecraftMixin {
    /**
     * Runs at HEAD on the screen argument, so every later step of screen setup sees the
     * substitute.
     */
    @ModifyVariable(method = "method_1507", at = @At("HEAD"), argsOnly = true)
    private class_437 welsaro$replaceTitleScreen(class_437 screen) {
        // With no level loaded, null stands for vanilla's title screen (the game builds it past this hook).
        if (screen == null && class_310.method_1551().field_1687 == null) screen = new class_442();
        // Skipped when there is no platform yet, which can be the case early in startup.
        if (!(screen instanceof class_442) || Core.platform() == null) return screen;
        // Swap vanilla's title screen for the client's own when enabled.
        if (ModernPlatform.replaceTitleScreen) return new HostScreen(new TitleScreen(), null);
        return screen;
    }

    @Inject(method = "method_24287", at = @At("RETURN"), cancellable = true)
    private void welsaro$windowTitle(CallbackInfoReturnable<String> cir) {
        if (!Core.INSTANCE.isInitialized()) return;
        // Applied after vanilla builds its title, replacing it completely.
        cir.setReturnValue(Core.INSTANCE.getWindowTitle());
    }
}
