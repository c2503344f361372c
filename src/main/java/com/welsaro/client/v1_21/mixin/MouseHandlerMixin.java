/*
 * Posts events for mouse-button presses made while no screen is open, and ignores releases and
 * presses over screens.
 */
package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.Core;
import com.welsaro.g.KeyPressEvent;
import com.welsaro.g.MouseButtons;
import com.welsaro.g.MouseClickEvent;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class) // Mojang name: MouseHandler
public abstract class MouseHandlerMixin {

    @Inject(method = "method_1601", at = @At("HEAD")) // Mojang name: onPress
    private void welsaro$onButton(long window, class_11910 input, int action, CallbackInfo ci) {
        // Trigger only on the press (action == 1) while no screen is open.
        if (action != 1 || class_310.method_1551().field_1755 != null) return;

        // Each qualifying press yields two events in this order: a MouseClickEvent with the raw
        // button from comp_4801, then a KeyPressEvent with that button mapped by
        // MouseButtons.mouse.
        Core.post(new MouseClickEvent(
                input.comp_4801()
        ));
        // The flag is fixed at false because the guard above already ruled out an open screen.
        Core.post(new KeyPressEvent(MouseButtons.mouse(input.comp_4801()), false));
    }
}
