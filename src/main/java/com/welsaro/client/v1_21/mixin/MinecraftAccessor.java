package com.welsaro.client.v1_21.mixin;

import net.minecraft.class_310;
import net.minecraft.class_320;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor used to replace the session user at runtime.
 */
@Mixin(class_310.class) // Mojang name: Minecraft
public interface MinecraftAccessor {

    // @Mutable: the user field is final, so the setter needs it to be writable.
    @Mutable
    @Accessor("field_1726")
    void welsaro$setUser(class_320 user);
}
