// Stand-in for Minecraft 1.21.11 (intermediary class_639, a server address): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_639
{
    private static final int DEFAULT_PORT = 25565;

    private final String host;
    private final int port;

    private class_639(String host, int port)
    {
        this.host = host;
        this.port = port;
    }

    /** Reads "host", "host:port", "[ipv6]" or "[ipv6]:port"; a missing or unreadable port is 25565. */
    public static class_639 method_2950(String address)
    {
        String host = address;
        String port = null;
        if (address.startsWith("[") && address.indexOf(']') > 0)
        {
            int close = address.indexOf(']');
            host = address.substring(1, close);
            if (address.startsWith(":", close + 1))
            {
                port = address.substring(close + 2);
            }
        }
        else if (address.indexOf(':') >= 0 && address.indexOf(':') == address.lastIndexOf(':'))
        {
            host = address.substring(0, address.indexOf(':'));
            port = address.substring(address.indexOf(':') + 1);
        }
        try
        {
            return new class_639(host, port == null ? DEFAULT_PORT : Integer.parseInt(port));
        }
        catch (NumberFormatException e)
        {
            // Here an unreadable port keeps the parsed host with port 25565; the game instead
            // returns its invalid server address for the whole string.
            return new class_639(host, DEFAULT_PORT);
        }
    }

    public String method_2952() { return host; }

    public int method_2954() { return port; }
}
