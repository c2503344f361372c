// Stand-in for Fabric API (ClientReceiveMessageEvents): plain in-memory replacement, not Fabric.
package net.fabricmc.fabric.api.client.message.v1;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents
{
    public static final Event<AllowGame> ALLOW_GAME = new Event<>();
    public static final Event<ModifyGame> MODIFY_GAME = new Event<>();
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>();

    private ClientReceiveMessageEvents()
    {
    }

    /** False drops the game (system) message. */
    public interface AllowGame
    {
        boolean allowReceiveGameMessage(class_2561 message, boolean overlay);
    }

    /** Returns the game message to show in place of the received one. */
    public interface ModifyGame
    {
        class_2561 modifyReceivedGameMessage(class_2561 message, boolean overlay);
    }

    /** False drops the chat message; the signature, sender and parameters are unused by the mod. */
    public interface AllowChat
    {
        boolean allowReceiveChatMessage(class_2561 message, Object signature, Object sender, Object params,
                Instant receivedAt);
    }
}
