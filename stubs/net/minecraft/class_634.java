// Stand-in for Minecraft 1.21.11 (intermediary class_634, the client's connection to a server): plain in-memory replacement, not the game.
package net.minecraft;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;

/**
 * Records the chat messages and commands sent, holds the player list in joining order, and hands the
 * messages received to Fabric's events and the chat.
 */
public class class_634
{
    public final List<String> sentChat = new ArrayList<>();
    public final List<String> sentCommands = new ArrayList<>();
    public final Map<UUID, class_640> playerList = new LinkedHashMap<>();

    public void method_45729(String message) { sentChat.add(message); }

    /** A command, without its leading '/'. */
    public void method_45730(String command) { sentCommands.add(command); }

    public class_640 method_2871(UUID id) { return playerList.get(id); }

    /**
     * A game (system) message arrives: any Fabric listener may drop it, the others may change it in
     * turn; then it goes to the chat, unless it is for the action bar (overlay), which the stand-in
     * does not draw.
     */
    public void receiveGameMessage(class_2561 message, boolean overlay)
    {
        for (ClientReceiveMessageEvents.AllowGame listener : ClientReceiveMessageEvents.ALLOW_GAME.listeners())
        {
            if (!listener.allowReceiveGameMessage(message, overlay)) return;
        }
        for (ClientReceiveMessageEvents.ModifyGame listener : ClientReceiveMessageEvents.MODIFY_GAME.listeners())
        {
            message = listener.modifyReceivedGameMessage(message, overlay);
        }
        if (!overlay) class_310.method_1551().gui.chat.method_1812(message);
    }

    /** A player's chat message arrives: any Fabric listener may drop it; else it goes to the chat. */
    public void receiveChatMessage(class_2561 message)
    {
        for (ClientReceiveMessageEvents.AllowChat listener : ClientReceiveMessageEvents.ALLOW_CHAT.listeners())
        {
            if (!listener.allowReceiveChatMessage(message, null, null, null, Instant.now())) return;
        }
        class_310.method_1551().gui.chat.method_1812(message);
    }
}
