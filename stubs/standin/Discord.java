// Stand-in for the Discord desktop app's local IPC socket: accepts rich-presence clients and keeps what they set.
package standin;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Discord implements AutoCloseable
{
    /** The payload of every frame received, in order (the handshake first). */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    private final Path path;
    private final ServerSocketChannel server;

    /** Listens as discord-ipc-0 in the first temporary directory, where Discord itself would. */
    public Discord() throws IOException
    {
        String dir = "/tmp";
        for (String variable : new String[] { "XDG_RUNTIME_DIR", "TMPDIR", "TMP", "TEMP" })
        {
            if (System.getenv(variable) != null)
            {
                dir = System.getenv(variable);
                break;
            }
        }
        path = Path.of(dir, "discord-ipc-0");
        Files.deleteIfExists(path);
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(path));
        Thread thread = new Thread(this::accept, "Discord stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept()
    {
        try
        {
            while (true)
            {
                SocketChannel client = server.accept();
                Thread thread = new Thread(() -> serve(client), "Discord stand-in client");
                thread.setDaemon(true);
                thread.start();
            }
        }
        catch (IOException closed)
        {
            // The socket was closed.
        }
    }

    private void serve(SocketChannel client)
    {
        try (client)
        {
            while (true)
            {
                ByteBuffer header = read(client, 8);
                int opcode = header.getInt(0);
                JsonObject payload = JsonParser.parseString(
                        new String(read(client, header.getInt(4)).array(), StandardCharsets.UTF_8)).getAsJsonObject();
                received.add(payload);
                JsonObject reply = new JsonObject();
                // A handshake gets a bare READY with no data object, and its client id is never
                // checked; Discord's own READY carries config and user data.
                if (opcode == 0)
                {
                    reply.addProperty("cmd", "DISPATCH");
                    reply.addProperty("evt", "READY");
                }
                else
                {
                    // Every other opcode, ping and close included, gets an opcode-1 echo of only
                    // cmd and nonce, never data or an error; Discord answers a ping with a pong.
                    reply.add("cmd", payload.get("cmd"));
                    reply.add("nonce", payload.get("nonce"));
                }
                byte[] json = reply.toString().getBytes(StandardCharsets.UTF_8);
                ByteBuffer frame = ByteBuffer.allocate(8 + json.length).order(ByteOrder.LITTLE_ENDIAN);
                frame.putInt(1).putInt(json.length).put(json).flip();
                while (frame.hasRemaining())
                    client.write(frame);
            }
        }
        catch (IOException closed)
        {
            // The client went away.
        }
    }

    private static ByteBuffer read(SocketChannel client, int length) throws IOException
    {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining())
        {
            if (client.read(buffer) < 0)
                throw new IOException("closed");
        }
        return buffer;
    }

    @Override
    public void close() throws IOException
    {
        server.close();
        Files.deleteIfExists(path);
    }
}
