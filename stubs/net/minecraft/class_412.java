// Stand-in for Minecraft 1.21.11 (intermediary class_412, the connect screen): plain in-memory replacement, not the game.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * There are no game servers here, so connecting joins the server at once, on the game thread as
 * the game does once connected; the last request is kept for the caller to read.
 */
public final class class_412
{
    private class_412()
    {
    }

    public static class_639 lastAddress;
    public static class_642 lastServer;

    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 server,
                                    boolean quickPlay, class_9112 cookies)
    {
        lastAddress = address;
        lastServer = server;
        client.execute(() ->
        {
            try
            {
                client.join(server);
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        });
    }
}
