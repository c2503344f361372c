/*
 * Rewrites three values the level returns, the time value and two weather floats, after vanilla
 * has computed them. Each hook passes the vanilla result to an enabled module and returns the
 * module's answer. While Core is uninitialized or the module is missing or disabled, the vanilla
 * value stands.
 */
package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.Core;
import com.welsaro.g.TimeChangerModule;
import com.welsaro.g.WeatherChangerModule;

import net.minecraft.class_1937;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Overrides the time-of-day and weather methods of the client level. */
@Mixin(class_1937.class)
public abstract class LevelMixin {

    @Inject(method = "method_8532", at = @At("RETURN"), cancellable = true)
    private void welsaro$timeChanger(CallbackInfoReturnable<Long> cir) {
        // The cast through Object is needed because the mixin class has no compile-time link to
        // class_638. Instances of class_1937 that are not class_638 keep their vanilla values.
        var self = (Object) this;
        if (!(self instanceof class_638)) return;
        if (!Core.INSTANCE.isInitialized()) return;

        TimeChangerModule module = Core.INSTANCE.getModuleManager().get(TimeChangerModule.class);
        if (module != null && module.isEnabled()) {
            // getReturnValueJ reads the vanilla result as a primitive long.
            cir.setReturnValue(module.overrideTime(cir.getReturnValueJ()));
        }
    }

    @Inject(method = "method_8430", at = @At("RETURN"), cancellable = true)
    private void welsaro$weatherRain(float partialTick, CallbackInfoReturnable<Float> cir) {
        var self = (Object) this;
        if (!(self instanceof class_638)) return;
        if (!Core.INSTANCE.isInitialized()) return;

        WeatherChangerModule module = Core.INSTANCE.getModuleManager().get(WeatherChangerModule.class);
        if (module != null && module.isEnabled()) {
            // Rain and thunder go to separate module methods, overrideRain here and
            // overrideThunder below.
            cir.setReturnValue(module.overrideRain(cir.getReturnValueF()));
        }
    }

    @Inject(method = "method_8478", at = @At("RETURN"), cancellable = true)
    private void welsaro$weatherThunder(float partialTick, CallbackInfoReturnable<Float> cir) {
        var self = (Object) this;
        if (!(self instanceof class_638)) return;
        if (!Core.INSTANCE.isInitialized()) return;

        WeatherChangerModule module = Core.INSTANCE.getModuleManager().get(WeatherChangerModule.class);
        if (module != null && module.isEnabled()) {
            cir.setReturnValue(module.overrideThunder(cir.getReturnValueF()));
        }
    }
}
