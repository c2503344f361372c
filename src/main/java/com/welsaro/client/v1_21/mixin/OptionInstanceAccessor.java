package com.welsaro.client.v1_21.mixin;

import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Writes an option's value directly, bypassing the option's change listener.
@Mixin(class_7172.class)
public interface OptionInstanceAccessor<T> {
    /**
     * Accessor setter for the option's value field.
     */
    @Accessor("field_37868")
    void welsaro$setValue(T value);
}
