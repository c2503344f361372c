package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.ChatCommand;
import com.welsaro.g.Core;
import com.welsaro.g.Notification;

import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPacketListenerMixin {

    @Inject(method = "method_45729", at = @At("HEAD"), cancellable = true)
    private void welsaro$chatCommands(String message, CallbackInfo info) {
        // Only messages starting with "." are inspected; matching is case-insensitive but the
        // argument keeps its case.
        if (!Core.INSTANCE.isInitialized() || !message.startsWith(".")) return;
        String lower = message.toLowerCase();
        // Prefix match, so ".friends bob" also matches and yields the argument "s bob".
        if (lower.startsWith(".friend")) {
            info.cancel();
            String argument = message.substring(".friend".length()).trim();
            if (argument.isEmpty()) {
                Core.INSTANCE.getNotificationManager().push("Friends",
                        "Usage: .friend <username>", Notification.Kind.ERROR);
            } else {
                Core.INSTANCE.getSocialManager().sendFriendRequest(argument);
            }
        } else if (lower.startsWith(".welsaro")) {
            info.cancel();
            String argument = message.substring(".welsaro".length()).trim();
            // An empty .welsaro command is sent as "help".
            Core.INSTANCE.getSocketManager().send(
                    new ChatCommand(argument.isEmpty() ? "help" : argument));
        }
    }
}
