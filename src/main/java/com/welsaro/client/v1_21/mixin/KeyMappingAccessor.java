package com.welsaro.client.v1_21.mixin;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Exposes a key mapping's bound input so keybind capture can read the current binding.
@Mixin(class_304.class)
public interface KeyMappingAccessor {
    /**
     * Read-only; rebinding goes through the key mapping's own methods.
     */
    @Accessor("field_1655")
    class_3675.class_306 welsaro$getKey();
}
