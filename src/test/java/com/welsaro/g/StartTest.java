package com.welsaro.g;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Discord;

class StartTest
{
    @TempDir
    static Path dir;
    static HttpServer backend;
    static Discord discord;

    @BeforeAll
    static void start() throws Exception
    {
        // The backend's remote config endpoint, and a running Discord.
        backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.createContext("/config", exchange ->
        {
            byte[] body = "{\"proximityVoice\":false,\"proximityRange\":20.5}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        backend.start();
        System.setProperty("welsaro.server", "ws://127.0.0.1:" + backend.getAddress().getPort());
        System.setProperty("welsaro.discordAppId", "1234");
        discord = new Discord();
        Game.start(dir);
    }

    @AfterAll
    static void stop() throws Exception
    {
        backend.stop(0);
        discord.close();
    }

    @Test
    void startMakesTheDirectoryLoadsRemoteConfigAndSetsThePresence() throws Exception
    {
        assertTrue(Files.isDirectory(dir.resolve("welsaro")));
        Game.await(() -> RemoteConfig.getProximityRange() == 20.5);
        assertFalse(RemoteConfig.isProximityVoice());
        Game.await(() -> discord.received.size() == 2);
        assertEquals("1234", discord.received.get(0).get("client_id").getAsString());
        JsonObject command = discord.received.get(1);
        assertEquals("SET_ACTIVITY", command.get("cmd").getAsString());
        assertEquals("Welsaro Client (1.0.0) (1.21.11)",
                command.getAsJsonObject("args").getAsJsonObject("activity").get("details").getAsString());
    }

    @Test
    void registeredListenersOpenTheModMenuFromItsKeyInAWorld() throws Exception
    {
        Game.client.join(null);
        Game.press(344);
        Game.client.tick();
        assertInstanceOf(ModMenuScreen.class, Game.screen());
    }
}
