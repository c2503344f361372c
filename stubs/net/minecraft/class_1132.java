// Stand-in for Minecraft 1.21.11 (intermediary class_1132, the singleplayer server): plain in-memory replacement, not the game.
package net.minecraft;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;

/** A world folder, its properties, and whether and on which port it is open to LAN. */
public class class_1132
{
    private final Path worldDirectory;
    private final class_5219 properties;
    public class_1934 gameMode = class_1934.SURVIVAL;
    private boolean lanOpen;
    private int lanPort = -1;

    public class_1132(Path worldDirectory, class_5219 properties)
    {
        this.worldDirectory = worldDirectory;
        this.properties = properties;
    }

    /** Whether the world is open to LAN. */
    public boolean method_3860() { return lanOpen; }

    public int method_3756() { return lanPort; }

    public class_1934 method_3790() { return gameMode; }

    /**
     * Opens the world to LAN on the port with the game mode and cheats setting. What listens there
     * is not the game: each connection gets back the bytes it sends.
     */
    public boolean method_3763(class_1934 mode, boolean cheats, int port)
    {
        ServerSocket lan;
        try
        {
            lan = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        }
        catch (IOException e)
        {
            return false;
        }
        Thread thread = new Thread(() ->
        {
            try
            {
                while (true)
                {
                    Socket socket = lan.accept();
                    Thread echo = new Thread(() ->
                    {
                        try (socket)
                        {
                            socket.getInputStream().transferTo(socket.getOutputStream());
                        }
                        catch (IOException gone)
                        {
                            // The connection ended.
                        }
                    }, "LAN connection");
                    echo.setDaemon(true);
                    echo.start();
                }
            }
            catch (IOException closed)
            {
                // Not reached while the game runs.
            }
        }, "LAN server");
        thread.setDaemon(true);
        thread.start();
        gameMode = mode;
        lanPort = port;
        lanOpen = true;
        return true;
    }

    public class_5219 method_27728() { return properties; }

    public Path method_27050(class_5218 path) { return worldDirectory.resolve(path.relativePath); }
}
