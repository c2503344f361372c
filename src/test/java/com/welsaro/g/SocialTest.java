package com.welsaro.g;

import static com.welsaro.g.Game.until;
import static com.welsaro.g.Game.click;
import static com.welsaro.g.Game.type;
import static com.welsaro.g.Game.json;
import static com.welsaro.g.Game.befriend;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;

import net.minecraft.class_11908;
import net.minecraft.class_412;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.Backend;
import standin.Drawn;

/** Friends, messages, chat commands, badges and Discover against the backend stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SocialTest
{
    @TempDir
    static Path dir;
    static Backend backend;

    @BeforeAll
    static void start() throws Exception
    {
        backend = new Backend(0);
        backend.addServer("Example Network", "play.example.net:25565");
        System.setProperty("welsaro.server", backend.url());
        Game.start(dir);
        Game.client.join(null);
        until(() -> Core.INSTANCE.getSocketManager().isAuthenticated());
    }

    @Test
    @Order(1)
    void chatCommandsAddAFriendAndAskTheBackend() throws Exception
    {
        befriend(new Peer(backend.url(), "Carol"));
        Game.client.method_1562().method_45729(".welsaro help");
        until(() -> notified("Commands: help, online, coins"));
        assertTrue(Game.client.method_1562().sentChat.isEmpty());
    }

    @Test
    @Order(2)
    void socialScreenByKeyAddsChatsAcceptsAndRemoves() throws Exception
    {
        Peer alice = new Peer(backend.url(), "Alice");
        Game.press(79);
        assertInstanceOf(SocialScreen.class, Game.screen());
        Game.client.frame();
        click(60, 72); // the search field; Enter sends the request
        type("Alice");
        Game.press(257);
        until(() -> social().getOutgoing().stream().anyMatch(f -> f.getUuid().equals(alice.uuid)));
        alice.send("friend_accept", json("uuid", Identity.self().toString()));
        alice.send("presence", json("state", "ingame", "server", "PLAY.example.net:25565"));
        JsonObject lists;
        while ((lists = alice.await("friends")).getAsJsonArray("friends").isEmpty());
        // Where the client plays reached her: in a world, singleplayer.
        JsonObject me = lists.getAsJsonArray("friends").get(0).getAsJsonObject();
        assertEquals("ingame", me.get("state").getAsString());
        assertTrue(me.get("server").isJsonNull());
        until(() -> social().getFriend(alice.uuid) != null && social().getFriend(alice.uuid).getState() != null);
        Friend friend = social().getFriend(alice.uuid);
        assertTrue(friend.isOnline());
        assertEquals("Example Network", friend.getServerDisplay());

        type("Alice"); // filters the list to her row, then a click opens her chat
        click(50, 130);
        type("hi there");
        Game.press(257);
        assertEquals("hi there", alice.await("message").get("text").getAsString());
        alice.send("message", json("to", Identity.self().toString(), "text", "hello"));
        until(() -> social().getConversation(alice.uuid).getMessages().stream()
                .anyMatch(m -> m.getText().equals("hello")));

        Peer bob = new Peer(backend.url(), "Bob");
        bob.send("friend_request", json("name", "Player"));
        until(() -> social().getIncoming().size() == 1);
        click(25, 91); // "View 1 request", then the row's accept button
        click(139, 129);
        until(() -> social().getFriend(bob.uuid) != null);
        click(25, 91); // back to friends, still filtered to Alice; her hovered row's remove button
        click(139, 129);
        until(() -> social().getFriend(alice.uuid) == null);
        Game.press(79); // no field is focused: the open key closes the screen
        assertNull(Game.screen());
    }

    @Test
    @Order(3)
    void olderMessagesPageInAndViewingClearsUnread() throws Exception
    {
        Peer dave = new Peer(backend.url(), "Dave");
        Friend friend = befriend(dave);
        for (int i = 0; i < 40; i++)
            dave.send("message", json("to", Identity.self().toString(), "text", "m" + i));
        until(() -> friend.getUnread() == 40);
        Game.press(79);
        Game.client.frame();
        click(60, 72);
        type("Dave");
        click(50, 130);
        assertEquals(0, friend.getUnread());
        SocialManager.Conversation chat = social().getConversation(dave.uuid);
        until(chat::isLoaded);
        assertEquals(30, chat.getMessages().size());
        dave.send("message", json("to", Identity.self().toString(), "text", "m40"));
        until(() -> chat.getMessages().size() == 31);
        assertEquals(0, friend.getUnread());

        Game.client.mouse.setCursor(300, 100); // scrolled to the top of the chat: the older page
        for (int i = 0; i < 100; i++)
            Game.client.mouse.scroll(1L, 0, 1);
        Game.client.frame();
        until(() -> chat.getMessages().size() == 41);
        assertEquals("m0", chat.getMessages().get(0).getText());
        assertFalse(chat.hasMore());
        Game.press(256);
    }

    @Test
    @Order(4)
    void badgePrefixesTabListNameAndNametag() throws Exception
    {
        // Signed in with the id an offline-mode player named Eve has in the world.
        Peer eve = new Peer(backend.url(), "OfflinePlayer:Eve");
        backend.setRole(eve.uuid, "admin", 0xFFFF5555);
        Game.client.addPlayer("Eve", 0, 64, 3);
        until(() -> { Game.client.frame(); return Game.client.worldRenderer.labels.contains(" Eve"); });
        Game.client.field_1774.method_1466(1L, 1, new class_11908(258)); // Tab held
        List<String> texts = Game.client.frame().drawn.stream().map(Drawn::text).toList();
        Game.client.field_1774.method_1466(1L, 0, new class_11908(258));
        assertTrue(texts.contains(" Eve") && texts.contains("Player"), texts.toString());
    }

    @Test
    @Order(5)
    void discoverListsTheBackendsServersAndJoinsOne()
    {
        Core.platform().openVanilla(Platform.VanillaScreen.MULTIPLAYER, null);
        Drawn button = Game.client.frame().drawn.stream().filter(t -> "Discover".equals(t.text())).findFirst()
                .orElseThrow();
        click(button.x() + 2, button.y() + 2);
        assertInstanceOf(DiscoverScreen.class, Game.screen());
        Game.client.frame();
        click(150, 60); // the first row
        assertEquals("play.example.net:25565", class_412.lastServer.field_3761);
        assertEquals("Example Network", class_412.lastServer.name);
    }

    @Test
    @Order(6)
    void signsInAgainAfterTheBackendRestarts() throws Exception
    {
        int port = backend.port();
        backend.close();
        backend = new Backend(port);
        until(() -> !Core.INSTANCE.getSocketManager().isAuthenticated());
        until(() -> Core.INSTANCE.getSocketManager().isAuthenticated());
        Peer frank = new Peer(backend.url(), "Frank");
        frank.send("command", json("command", "online"));
        assertEquals("2 players are online on Welsaro", frank.await("command_reply").get("text").getAsString());
    }

    static SocialManager social()
    {
        return Core.INSTANCE.getSocialManager();
    }

    /** Whether a notification with this text is showing. */
    @SuppressWarnings("unchecked")
    static boolean notified(String text)
    {
        try
        {
            Field live = NotificationManager.class.getDeclaredField("live");
            live.setAccessible(true);
            return ((List<Notification>) live.get(Core.INSTANCE.getNotificationManager())).stream()
                    .anyMatch(n -> n.message.equals(text));
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }
}
