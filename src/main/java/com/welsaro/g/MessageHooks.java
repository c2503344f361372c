/*
 * Hooks incoming client messages into the event bus. Each non-overlay game message and each chat
 * message is posted as a ReceiveMessageEvent and dropped when a subscriber cancels it. A prefix
 * set by a subscriber on a game message is parsed and prepended to that same message.
 */
package com.welsaro.g;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;

public final class MessageHooks
{
    private MessageHooks()
    {
    }

    /**
     * These pass data from the allow callback to the modify callback; the message is matched by
     * identity and cleared on use, so a prefix is applied at most once.
     */
    private static class_2561 lastMessage;
    private static String lastPrefix;

    public static void register()
    {
        ClientReceiveMessageEvents.ALLOW_GAME.register((message, overlay) ->
        {
            // Cleared first so that a message that is skipped or cancelled cannot match a prefix
            // left over from an earlier one.
            lastMessage = null;
            if (overlay || !Core.INSTANCE.isInitialized())
            {
                return true;
            }
            ReceiveMessageEvent event = Core.post(new ReceiveMessageEvent(plain(message)));
            if (event.isCancelled())
            {
                return false;
            }
            lastMessage = message;
            lastPrefix = event.getPrefix();
            return true;
        });
        ClientReceiveMessageEvents.MODIFY_GAME.register((message, overlay) ->
        {
            if (message == lastMessage && lastPrefix != null)
            {
                lastMessage = null;
                return TextParser.parse(lastPrefix, null)
                        .method_10852(message);
            }
            return message;
        });
        ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signature, sender, bound, receivedAt) ->
                !Core.INSTANCE.isInitialized() || !Core.post(new ReceiveMessageEvent(plain(message))).isCancelled());
    }

    private static String plain(class_2561 text)
    {
        String plain = class_124.method_539(text.getString());
        return plain == null ? "" : plain;
    }
}
