// Stand-in for Minecraft 1.21.11 (intermediary class_412, the connect screen): plain in-memory replacement, not the game.
package net.minecraft;

/** Connecting is not done here: the last request is kept for the caller to read. */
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
    }
}
