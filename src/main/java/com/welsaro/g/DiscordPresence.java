package com.welsaro.g;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.google.gson.JsonObject;

/**
 * Discord rich presence, over Discord's local IPC socket. The application id comes from the
 * system property welsaro.discordAppId; without it, or without a running Discord, there is no
 * presence and one log line says why.
 */
public final class DiscordPresence
{
    private SocketChannel channel;

    public DiscordPresence()
    {
    }

    /** Connects on its own daemon thread and shows the client's brand as the activity. */
    public void start()
    {
        String appId = System.getProperty("welsaro.discordAppId", "");
        Path socket = socket();
        if (appId.isEmpty() || socket == null)
        {
            Core.LOGGER.info("No Discord presence: {}", appId.isEmpty() ? "no application id set" : "Discord is not running");
            return;
        }
        Thread thread = new Thread(() -> connect(socket, appId), "Welsaro Discord");
        thread.setDaemon(true);
        thread.start();
    }

    private void connect(Path socket, String appId)
    {
        try
        {
            channel = SocketChannel.open(StandardProtocolFamily.UNIX);
            channel.connect(UnixDomainSocketAddress.of(socket));
            JsonObject handshake = new JsonObject();
            handshake.addProperty("v", 1);
            handshake.addProperty("client_id", appId);
            write(0, handshake);
            read();

            JsonObject activity = new JsonObject();
            activity.addProperty("details", Core.brand());
            JsonObject timestamps = new JsonObject();
            timestamps.addProperty("start", System.currentTimeMillis() / 1000);
            activity.add("timestamps", timestamps);
            JsonObject args = new JsonObject();
            args.addProperty("pid", ProcessHandle.current().pid());
            args.add("activity", activity);
            JsonObject command = new JsonObject();
            command.addProperty("cmd", "SET_ACTIVITY");
            command.add("args", args);
            command.addProperty("nonce", UUID.randomUUID().toString());
            write(1, command);
            read();
        }
        catch (IOException e)
        {
            Core.LOGGER.warn("No Discord presence: {}", e.toString());
        }
    }

    /** Discord listens on discord-ipc-0 to -9 in the first temporary directory it finds. */
    private static Path socket()
    {
        for (String variable : new String[] { "XDG_RUNTIME_DIR", "TMPDIR", "TMP", "TEMP" })
        {
            String dir = System.getenv(variable);
            if (dir != null)
                return find(Path.of(dir));
        }
        return find(Path.of("/tmp"));
    }

    private static Path find(Path dir)
    {
        for (int i = 0; i < 10; i++)
        {
            Path candidate = dir.resolve("discord-ipc-" + i);
            if (Files.exists(candidate))
                return candidate;
        }
        return null;
    }

    // A frame is a little-endian opcode and length, then the JSON payload.
    private void write(int opcode, JsonObject payload) throws IOException
    {
        byte[] json = payload.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(8 + json.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(opcode).putInt(json.length).put(json).flip();
        while (frame.hasRemaining())
            channel.write(frame);
    }

    private void read() throws IOException
    {
        ByteBuffer header = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        fill(header);
        ByteBuffer body = ByteBuffer.allocate(header.getInt(4));
        fill(body);
    }

    private void fill(ByteBuffer buffer) throws IOException
    {
        while (buffer.hasRemaining())
        {
            if (channel.read(buffer) < 0)
                throw new IOException("Discord closed the connection");
        }
    }
}
