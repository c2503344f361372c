/*
 * Forwards each key press, but not releases or repeats, to Core as a KeyPressEvent.
 */
package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.Core;
import com.welsaro.g.KeyPressEvent;

import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class) // Mojang name: KeyboardHandler
public abstract class KeyboardHandlerMixin {

    @Inject(method = "method_1466", at = @At("HEAD")) // Mojang name: keyPress
    private void welsaro$onKey(long window, int action, class_11908 input, CallbackInfo ci) {
        // action: 0 = Release, 1 = Press, 2 = Repeat — only presses are posted.
        if (action != 1) return;
        // The event carries the key from comp_4795 and a flag that is true while the client's
        // field_1755 is set, so listeners can tell apart presses made with a screen open.
        Core.post(new KeyPressEvent(
                input.comp_4795(),
                class_310.method_1551().field_1755 != null
        ));
    }
}
