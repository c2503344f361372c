package com.welsaro.g;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11910;
import net.minecraft.class_310;

/**
 * The stand-in game with the mod loaded, as the tests drive it. The client is one per process, as
 * in the game; every test class runs in a process of its own.
 */
final class Game
{
    static class_310 client;

    private Game()
    {
    }

    /** Starts the game with its game directory at dir: the mod's entry point, start-up, title screen. */
    static class_310 start(Path dir) throws Exception
    {
        System.setProperty("welsaro.gameDir", dir.toString());
        client = new class_310();
        client.start();
        return client;
    }

    /** Presses and releases a key (GLFW code) through the keyboard handler. */
    static void press(int key)
    {
        long window = client.method_22683().method_4490();
        client.field_1774.method_1466(window, 1, new class_11908(key));
        client.field_1774.method_1466(window, 0, new class_11908(key));
    }

    /** The mod screen on top, or null. */
    static BaseScreen screen()
    {
        return Core.platform().currentScreen();
    }

    /** Waits up to five seconds for something another thread does. */
    static void await(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean())
            throw new AssertionError("timed out");
    }

    /** Waits while the game ticks (socket messages are handled on the game thread). */
    static void until(BooleanSupplier condition) throws InterruptedException
    {
        await(() -> { client.tick(); return condition.getAsBoolean(); });
    }

    static void click(double x, double y)
    {
        client.mouse.setCursor(x, y);
        client.mouse.method_1601(client.method_22683().method_4490(), new class_11910(0), 1);
        client.mouse.method_1601(client.method_22683().method_4490(), new class_11910(0), 0);
    }

    static void type(String text)
    {
        text.chars().forEach(c -> client.field_1774.charTyped(client.method_22683().method_4490(), new class_11905(c)));
    }

    static JsonObject json(String... pairs)
    {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2)
            json.addProperty(pairs[i], pairs[i + 1]);
        return json;
    }

    /** ".friend name" from chat, accepted by the peer. */
    static Friend befriend(Peer peer) throws Exception
    {
        client.method_1562().method_45729(".friend " + peer.name);
        until(() -> Core.INSTANCE.getSocialManager().getOutgoing().stream().anyMatch(f -> f.getUuid().equals(peer.uuid)));
        peer.send("friend_accept", json("uuid", Identity.self().toString()));
        until(() -> Core.INSTANCE.getSocialManager().getFriend(peer.uuid) != null);
        return Core.INSTANCE.getSocialManager().getFriend(peer.uuid);
    }
}
