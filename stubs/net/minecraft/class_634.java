// Stand-in for Minecraft 1.21.11 (intermediary class_634, the client's connection to a server): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Records the chat messages and commands sent, and holds the player list. */
public class class_634
{
    public final List<String> sentChat = new ArrayList<>();
    public final List<String> sentCommands = new ArrayList<>();
    public final Map<UUID, class_640> playerList = new HashMap<>();

    public void method_45729(String message) { sentChat.add(message); }

    /** A command, without its leading '/'. */
    public void method_45730(String command) { sentCommands.add(command); }

    public class_640 method_2871(UUID id) { return playerList.get(id); }
}
