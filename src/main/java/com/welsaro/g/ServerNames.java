package com.welsaro.g;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The servers the backend lists on the Discover screen, and their display names.
 */
public final class ServerNames
{
    public record Server(String name, String address)
    {
    }

    private static volatile List<Server> servers = List.of();

    private ServerNames()
    {
    }

    /** The backend's list, in its order. */
    public static List<Server> all()
    {
        return servers;
    }

    /** Takes the backend's list, [{name, address}]. */
    static void update(JsonArray list)
    {
        List<Server> out = new ArrayList<>();
        for (JsonElement element : list)
        {
            JsonObject server = element.getAsJsonObject();
            out.add(new Server(JsonUtil.string(server, "name", ""), JsonUtil.string(server, "address", "")));
        }
        servers = List.copyOf(out);
    }

    /**
     * The name the backend gave a server with the same host (any case, any port), or null when it
     * is not listed.
     */
    public static String nameFor(String serverAddress)
    {
        if (serverAddress == null)
        {
            return null;
        }
        for (Server server : servers)
        {
            if (host(server.address()).equals(host(serverAddress)))
            {
                return server.name();
            }
        }
        return null;
    }

    /** "Play.Example.net:25565" gives "play.example.net". */
    private static String host(String address)
    {
        int colon = address.lastIndexOf(':');
        return (colon < 0 ? address : address.substring(0, colon)).toLowerCase(Locale.ROOT);
    }
}
