// Stand-in for Minecraft 1.21.11 (intermediary class_3521, network helpers): plain in-memory replacement, not the game.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;

public final class class_3521
{
    private class_3521()
    {
    }

    /** A local port that was free when asked. */
    public static int method_15302()
    {
        try (ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
