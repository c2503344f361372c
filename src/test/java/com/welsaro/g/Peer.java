package com.welsaro.g;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Another user of the backend, talking to it directly: the other side of friends, messages,
 * parties, voice and emotes in the tests.
 */
final class Peer extends WebSocketClient
{
    final String name;
    final UUID uuid;
    final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
    final BlockingQueue<ByteBuffer> binary = new LinkedBlockingQueue<>();

    /** Connects and signs in as name; returns once the backend accepted it. */
    Peer(String url, String name) throws Exception
    {
        super(URI.create(url));
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        connectBlocking();
        JsonObject auth = new JsonObject();
        auth.addProperty("name", name);
        auth.addProperty("uuid", uuid.toString());
        auth.addProperty("token", "0");
        auth.addProperty("brand", "test");
        send("auth", auth);
        await("auth_ok");
    }

    void send(String type, JsonObject data)
    {
        JsonObject message = new JsonObject();
        message.addProperty("t", type);
        message.add("d", data);
        send(message.toString());
    }

    /** The data of the next message of that type, skipping others; fails after five seconds. */
    JsonObject await(String type) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 5000;
        for (JsonObject message; (message = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; )
        {
            if (message.get("t").getAsString().equals(type))
                return message.getAsJsonObject("d");
        }
        throw new AssertionError("no " + type + " message");
    }

    @Override public void onOpen(ServerHandshake handshake) { }
    @Override public void onMessage(String text) { received.add(JsonParser.parseString(text).getAsJsonObject()); }
    @Override public void onMessage(ByteBuffer bytes) { binary.add(bytes); }
    @Override public void onClose(int code, String reason, boolean remote) { }
    @Override public void onError(Exception e) { }
}
