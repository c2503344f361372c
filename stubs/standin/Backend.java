// Stand-in for the Welsaro backend (the mod's own online service): a small working replacement on 127.0.0.1, not the real server.
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The backend on one port of 127.0.0.1: WebSocket connections from signed-in clients, and plain
 * HTTP GET for the remote config ("/config") and the files it is given. Users, friendships,
 * requests and messages live in memory for as long as it runs. Sign-in is not checked: a client
 * is who its auth message says.
 *
 * Text frames are {"t": type, "d": data}. The same table heads the client's socket manager
 * (com.welsaro.g.SocketManager).
 * <pre>
 * client -> backend
 *   auth            {name, uuid, token, brand}      always the first message
 *   presence        {state, server}                 "menu" or "ingame"; server null in singleplayer
 *   friend_request  {name}
 *   friend_accept   {uuid}
 *   friend_deny     {uuid}                          declines an incoming or cancels an outgoing request
 *   friend_remove   {uuid}
 *   message         {to, text}
 *   history         {with, before}                  the page of messages before a time (0: the latest)
 *   command         {command}                       a ".welsaro" line
 *   servers         {}                              asks for the Discover list
 *   emote_play      {id}                            the user plays an emote; the other users are told
 *   world_host      {name, version}                 shares the singleplayer world
 *   world_invite    {to}
 *   world_stop      {}
 *   world_join      {host}                          asks for a ticket to a friend's world
 *   voice_state     {channel, muted, deafened} or {leave: true}   channel "party" or "proximity"
 *   voice_position  {server, x, y, z}               while in the proximity channel
 *   party_invite    {uuid}                          makes a party, with us as leader, if needed
 *   party_accept    {from}                          from: the inviter
 *   party_decline   {from}
 *   party_leave     {}                              the next member becomes leader
 *   party_warp      {}                              the leader sends the members to its server
 * backend -> client
 *   auth_ok         {uuid, name}
 *   friends         {friends: [friend], incoming: [{uuid, name}], outgoing: [{uuid, name}]}
 *   friend_update   friend                          {uuid, name, online, state, server, lastSeen, role}
 *   users           {users: [{uuid, online, role}]} every user online now
 *   user_update     {uuid, online, role}
 *   message         {from, to, text, time}          to both sides, as it is sent
 *   history         {with, messages: [{from, text, time}], more}   oldest first
 *   coins           {coins}
 *   command_reply   {text}
 *   servers         {servers: [{name, address}]}
 *   error           {text}
 *   cosmetics       {players: [{uuid, cosmetics: [cosmetic]}]}   everyone's on sign-in, one player's on a change
 *   emotes          {emotes: [emote], disabled: [id]}           on sign-in and when they change
 *   emote           {uuid, id}                      another user plays an emote
 *   world_hosting   {ok, error, token, relay: {host, port, url}}
 *   world_invite    {from: {uuid, name}, world, version}
 *   world_ticket    {ok, error, token, world, version, relay: {host, port, url}}
 *   party           {id, leader, voice, members: [member], invited: [member], invites: [{from, name}]}
 *                   the whole party state, sent on every change; no id outside a party
 *   warp            {address}                       join the leader's server
 * member: {uuid, name, online, inGame, inVoice, muted, deafened}.
 * role: {name, color (ARGB), default}, absent without one; a friend may also carry joinable (world sharing).
 * cosmetic: {id, name, type, url, animation}; type "cape", url relative to the backend, animation
 * {frameHeight, frametime} or absent for a still image.
 * emote: {id, name, duration (ms), parts: {part: [{t (ms), x, y, z (radians)}]}, bends: {limb: radians}};
 * part head, body, rightArm, leftArm, rightLeg or leftLeg; limb one of the last four.
 * </pre>
 * Binary frames are voice packets: type byte 1, sequence (2 bytes), 163-byte frames; the backend
 * puts the sender's UUID after the type byte and relays them to those who hear the sender.
 * The world relay on the backend's relay port speaks JSON lines: {"t": "host", token} (answered
 * {ok}, then {"t": "open", id} per guest), {"t": "data", token, id} (a stream for that guest) and
 * {"t": "guest", token} (answered {ok} once the host's stream is there); then the bytes flow.
 */
public final class Backend implements AutoCloseable
{
    private static final String WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    /** Messages in one history page. */
    private static final int PAGE = 30;
    private static final List<String> COMMANDS = List.of("help", "online", "coins");

    private final ServerSocket server;
    /** Everyone who signed in or was given data, by uuid. Guarded by this. */
    private final Map<UUID, User> users = new LinkedHashMap<>();
    /** The messages of each pair of users, oldest first. Guarded by this. */
    private final Map<String, List<Message>> messages = new HashMap<>();
    /** The Discover list. Guarded by this. */
    private final JsonArray servers = new JsonArray();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The emotes every user has. Guarded by this. */
    private JsonArray emotes = new JsonArray();
    private volatile JsonObject config = new JsonObject();
    /** Told each message a client sends, as "name -> type data"; none when null. */
    public volatile Consumer<String> log;
    /** Every party. Guarded by this. */
    private final List<Party> parties = new ArrayList<>();
    /** The world relay's port, beside the main one. */
    private final ServerSocket relay;
    /** World tickets given to guests, to the share they join. */
    private final Map<String, Share> tickets = new ConcurrentHashMap<>();
    /** Guests waiting for the host's stream, by id. */
    private final Map<String, CompletableFuture<Socket>> streams = new ConcurrentHashMap<>();

    /** Listens on 127.0.0.1 at port, or at any free port for 0. */
    public Backend(int port) throws IOException
    {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::accept, "Welsaro Backend");
        thread.setDaemon(true);
        thread.start();
        relay = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread relayThread = new Thread(this::acceptRelay, "Welsaro Backend relay");
        relayThread.setDaemon(true);
        relayThread.start();
    }

    public int port()
    {
        return server.getLocalPort();
    }

    /** The address to give the client (system property welsaro.server). */
    public String url()
    {
        return "ws://127.0.0.1:" + port();
    }

    /** Stops listening and drops every connection. */
    @Override
    public synchronized void close() throws IOException
    {
        server.close();
        relay.close();
        for (User user : users.values())
        {
            if (user.connection != null)
            {
                user.connection.close();
            }
        }
    }

    // -- Data it is given ---------------------------------------------------

    public synchronized void setCoins(UUID uuid, int coins)
    {
        User user = users.computeIfAbsent(uuid, User::new);
        user.coins = coins;
        sendCoins(user);
    }

    /** A role named "default" is the everyday one: no badge, white name. */
    public synchronized void setRole(UUID uuid, String name, int argbColor)
    {
        User user = users.computeIfAbsent(uuid, User::new);
        user.role = new JsonObject();
        user.role.addProperty("name", name);
        user.role.addProperty("color", argbColor);
        user.role.addProperty("default", name.equalsIgnoreCase("default"));
        changed(user);
    }

    /** Adds a server to the Discover list; its name is also what clients show for its address. */
    public synchronized void addServer(String name, String address)
    {
        JsonObject entry = new JsonObject();
        entry.addProperty("name", name);
        entry.addProperty("address", address);
        servers.add(entry);
    }

    /** Served as GET /config. */
    public void setConfig(JsonObject config)
    {
        this.config = config.deepCopy();
    }

    /** Served as GET /path. */
    public void putFile(String path, byte[] bytes)
    {
        files.put(path.startsWith("/") ? path : "/" + path, bytes);
    }

    /** Equips a cosmetic {id, name, type, url, animation} on the user, in place of one of its type. */
    public synchronized void equip(UUID uuid, JsonObject cosmetic)
    {
        User user = users.computeIfAbsent(uuid, User::new);
        user.cosmetics.put(string(cosmetic, "type"), cosmetic.deepCopy());
        JsonObject data = cosmetics(List.of(user));
        for (User other : users.values())
        {
            other.send("cosmetics", data);
        }
    }

    /** The emotes every user has: [{id, name, duration, parts, bends}]. */
    public synchronized void setEmotes(JsonArray emotes)
    {
        this.emotes = emotes.deepCopy();
        for (User user : users.values())
        {
            sendEmotes(user);
        }
    }

    /** The user turned the emote off: it stays theirs but leaves their wheel. */
    public synchronized void disableEmote(UUID uuid, String id)
    {
        User user = users.computeIfAbsent(uuid, User::new);
        user.disabledEmotes.add(id);
        sendEmotes(user);
    }

    /**
     * Takes what the real service would hold from a JSON file: {servers: [{name, address}],
     * players: {name: {role: {name, color ("AARRGGBB")}, coins, cosmetics: [cosmetic]}},
     * emotes: [emote], files: [path]}. Players are named as they sign in to the stand-in game; each
     * file is read from its path beside the data file and served under that path.
     */
    public void load(Path data) throws IOException
    {
        JsonObject json = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        for (JsonElement entry : json.getAsJsonArray("servers"))
        {
            addServer(string(entry.getAsJsonObject(), "name"), string(entry.getAsJsonObject(), "address"));
        }
        for (Map.Entry<String, JsonElement> player : json.getAsJsonObject("players").entrySet())
        {
            // The stand-in game's session: the offline-mode UUID of the player's name.
            UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + player.getKey()).getBytes(StandardCharsets.UTF_8));
            JsonObject held = player.getValue().getAsJsonObject();
            if (held.has("role"))
            {
                JsonObject role = held.getAsJsonObject("role");
                setRole(uuid, string(role, "name"), Integer.parseUnsignedInt(string(role, "color"), 16));
            }
            if (held.has("coins"))
            {
                setCoins(uuid, held.get("coins").getAsInt());
            }
            if (held.has("cosmetics"))
            {
                held.getAsJsonArray("cosmetics").forEach(cosmetic -> equip(uuid, cosmetic.getAsJsonObject()));
            }
        }
        setEmotes(json.getAsJsonArray("emotes"));
        for (JsonElement file : json.getAsJsonArray("files"))
        {
            putFile(file.getAsString(), Files.readAllBytes(data.resolveSibling(file.getAsString())));
        }
    }

    // -- Connections --------------------------------------------------------

    private void accept()
    {
        try
        {
            while (true)
            {
                Socket socket = server.accept();
                Thread thread = new Thread(() -> serve(socket), "Welsaro Backend connection");
                thread.setDaemon(true);
                thread.start();
            }
        }
        catch (IOException closed)
        {
            // close() was called.
        }
    }

    /** Reads the HTTP request: a WebSocket upgrade runs the frame loop, anything else is a GET. */
    private void serve(Socket socket)
    {
        Connection connection = null;
        try (socket)
        {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            OutputStream out = socket.getOutputStream();
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String header = line(in); !header.isEmpty(); header = line(in))
            {
                int colon = header.indexOf(':');
                headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                        header.substring(colon + 1).trim());
            }
            if (!"websocket".equalsIgnoreCase(headers.get("upgrade")))
            {
                http(request[0], request[1], out);
                return;
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept(headers.get("sec-websocket-key")) + "\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            connection = new Connection(socket, out);
            frames(connection, in);
        }
        catch (IOException gone)
        {
            // The client went away or sent something unreadable.
        }
        finally
        {
            if (connection != null)
            {
                offline(connection);
            }
        }
    }

    private void http(String method, String target, OutputStream out) throws IOException
    {
        String path = target.split("\\?")[0];
        boolean isConfig = path.equals("/config");
        byte[] body = isConfig ? config.toString().getBytes(StandardCharsets.UTF_8) : files.get(path);
        String status = !method.equals("GET") ? "405 Method Not Allowed"
                : body == null ? "404 Not Found" : "200 OK";
        if (!status.equals("200 OK"))
        {
            body = new byte[0];
        }
        String type = isConfig ? "application/json" : URLConnection.guessContentTypeFromName(path);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + (type == null ? "application/octet-stream" : type)
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** RFC 6455: Base64 of the SHA-1 of the client's key and the protocol's GUID. */
    private static String accept(String key)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((key + WEBSOCKET_GUID).getBytes(StandardCharsets.ISO_8859_1));
            return Base64.getEncoder().encodeToString(digest);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** One header line without its CRLF. */
    private static String line(InputStream in) throws IOException
    {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read())
        {
            if (c < 0)
            {
                throw new EOFException();
            }
            if (c != '\r')
            {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** Client frames are masked; a message may come in several frames. Ends at a close frame. */
    private void frames(Connection connection, DataInputStream in) throws IOException
    {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        int messageOpcode = 0;
        while (true)
        {
            int first = in.readUnsignedByte();
            int second = in.readUnsignedByte();
            int opcode = first & 0x0F;
            long length = second & 0x7F;
            if (length == 126)
            {
                length = in.readUnsignedShort();
            }
            else if (length == 127)
            {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            if ((second & 0x80) != 0)
            {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; ++i)
            {
                payload[i] ^= mask[i % 4];
            }
            switch (opcode)
            {
                case 8 ->
                {
                    connection.frame(8, payload);
                    return;
                }
                case 9 -> connection.frame(10, payload);
                case 10 ->
                {
                    // A pong needs nothing.
                }
                default ->
                {
                    if (opcode != 0)
                    {
                        messageOpcode = opcode;
                    }
                    message.write(payload);
                    if ((first & 0x80) != 0)
                    {
                        if (messageOpcode == 1)
                        {
                            JsonObject text = JsonParser.parseString(message.toString(StandardCharsets.UTF_8))
                                    .getAsJsonObject();
                            handle(connection, text.get("t").getAsString(), text.getAsJsonObject("d"));
                        }
                        else if (messageOpcode == 2)
                        {
                            voice(connection.user, message.toByteArray());
                        }
                        message.reset();
                    }
                }
            }
        }
    }

    // -- Messages -----------------------------------------------------------

    private synchronized void handle(Connection connection, String type, JsonObject data)
    {
        User me = connection.user;
        if (log != null)
        {
            log.accept((me == null ? string(data, "name") : me.name) + " -> " + type + " " + data);
        }
        if (type.equals("auth"))
        {
            auth(connection, data);
            return;
        }
        if (me == null)
        {
            // Nothing counts before sign-in.
            return;
        }
        switch (type)
        {
            case "presence" ->
            {
                me.state = string(data, "state");
                me.server = string(data, "server");
                changed(me);
            }
            case "friend_request" -> request(me, string(data, "name"));
            case "friend_accept" ->
            {
                User other = user(data, "uuid");
                if (other != null && me.incoming.contains(other.uuid))
                {
                    befriend(me, other);
                }
            }
            case "friend_deny" ->
            {
                User other = user(data, "uuid");
                if (other != null)
                {
                    me.incoming.remove(other.uuid);
                    me.outgoing.remove(other.uuid);
                    other.incoming.remove(me.uuid);
                    other.outgoing.remove(me.uuid);
                    sendFriends(me);
                    sendFriends(other);
                }
            }
            case "friend_remove" ->
            {
                User other = user(data, "uuid");
                if (other != null)
                {
                    me.friends.remove(other.uuid);
                    other.friends.remove(me.uuid);
                    sendFriends(me);
                    sendFriends(other);
                }
            }
            case "message" -> message(me, data);
            case "history" -> history(me, data);
            case "command" ->
            {
                JsonObject reply = new JsonObject();
                reply.addProperty("text", command(me, string(data, "command")));
                me.send("command_reply", reply);
            }
            case "servers" -> sendServers(me);
            case "party_invite", "party_accept", "party_decline", "party_leave", "party_warp" -> party(me, type, data);
            case "voice_state" ->
            {
                me.voice = data.has("leave") ? null : string(data, "channel");
                me.muted = "true".equals(string(data, "muted"));
                me.deafened = "true".equals(string(data, "deafened"));
                if (me.party != null)
                {
                    sendParty(me.party);
                }
            }
            case "voice_position" ->
            {
                me.voiceServer = string(data, "server");
                me.x = data.get("x").getAsDouble();
                me.y = data.get("y").getAsDouble();
                me.z = data.get("z").getAsDouble();
            }
            case "world_host", "world_invite", "world_stop", "world_join" -> world(me, type, data);
            case "emote_play" ->
            {
                // Only an emote the backend knows is passed on.
                for (JsonElement emote : emotes)
                {
                    if (emote.getAsJsonObject().get("id").getAsString().equals(string(data, "id")))
                    {
                        JsonObject played = new JsonObject();
                        played.addProperty("uuid", me.uuid.toString());
                        played.addProperty("id", string(data, "id"));
                        for (User other : users.values())
                        {
                            if (other != me)
                            {
                                other.send("emote", played);
                            }
                        }
                    }
                }
            }
            default ->
            {
                // Nothing else is answered.
            }
        }
    }

    /** The newer connection of a user replaces the older one. */
    private void auth(Connection connection, JsonObject data)
    {
        User user = users.computeIfAbsent(UUID.fromString(string(data, "uuid")), User::new);
        user.name = string(data, "name");
        if (user.connection != null)
        {
            user.connection.close();
        }
        user.connection = connection;
        connection.user = user;
        user.state = null;
        user.server = null;
        user.voice = null;

        JsonObject ok = new JsonObject();
        ok.addProperty("uuid", user.uuid.toString());
        ok.addProperty("name", user.name);
        user.send("auth_ok", ok);
        sendCoins(user);
        sendFriends(user);
        JsonArray online = new JsonArray();
        for (User other : users.values())
        {
            if (other.connection != null)
            {
                online.add(userUpdate(other));
            }
        }
        JsonObject list = new JsonObject();
        list.add("users", online);
        user.send("users", list);
        sendServers(user);
        sendParty(user);
        sendEmotes(user);
        user.send("cosmetics", cosmetics(users.values()));
        changed(user);
    }

    private synchronized void offline(Connection connection)
    {
        User user = connection.user;
        if (user != null && user.connection == connection)
        {
            user.connection = null;
            user.lastSeen = System.currentTimeMillis();
            user.state = null;
            user.server = null;
            user.voice = null;
            changed(user);
        }
    }

    /** A request to someone who already asked us makes us friends. */
    private void request(User me, String name)
    {
        User target = null;
        for (User user : users.values())
        {
            if (user.name != null && user.name.equalsIgnoreCase(name))
            {
                target = user;
            }
        }
        if (target == null)
        {
            error(me, "Nobody called " + name + " has signed in to Welsaro.");
        }
        else if (target == me)
        {
            error(me, "You can't add yourself.");
        }
        else if (me.friends.contains(target.uuid))
        {
            error(me, "You're already friends with " + target.name + ".");
        }
        else if (me.incoming.contains(target.uuid))
        {
            befriend(me, target);
        }
        else
        {
            me.outgoing.add(target.uuid);
            target.incoming.add(me.uuid);
            sendFriends(me);
            sendFriends(target);
        }
    }

    /** me accepts other's request. */
    private void befriend(User me, User other)
    {
        me.incoming.remove(other.uuid);
        other.outgoing.remove(me.uuid);
        me.friends.add(other.uuid);
        other.friends.add(me.uuid);
        sendFriends(me);
        sendFriends(other);
    }

    /** Only between friends; each message is later than the one before it in the same chat. */
    private void message(User me, JsonObject data)
    {
        User to = user(data, "to");
        if (to == null || !me.friends.contains(to.uuid))
        {
            error(me, "You can only message your friends.");
            return;
        }
        List<Message> chat = messages.computeIfAbsent(pair(me.uuid, to.uuid), key -> new ArrayList<>());
        long last = chat.isEmpty() ? 0 : chat.get(chat.size() - 1).time();
        long time = Math.max(System.currentTimeMillis(), last + 1);
        Message message = new Message(me.uuid, string(data, "text"), time);
        chat.add(message);

        JsonObject live = message.json();
        live.addProperty("to", to.uuid.toString());
        me.send("message", live);
        to.send("message", live);
    }

    /** The last PAGE messages before "before" (all of them for 0), oldest first. */
    private void history(User me, JsonObject data)
    {
        UUID with = UUID.fromString(string(data, "with"));
        long before = data.get("before").getAsLong();
        List<Message> chat = messages.getOrDefault(pair(me.uuid, with), List.of());
        int end = 0;
        while (end < chat.size() && (before == 0 || chat.get(end).time() < before))
        {
            end++;
        }
        int start = Math.max(0, end - PAGE);
        JsonArray page = new JsonArray();
        for (Message message : chat.subList(start, end))
        {
            page.add(message.json());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("with", with.toString());
        reply.add("messages", page);
        reply.addProperty("more", start > 0);
        me.send("history", reply);
    }

    private String command(User me, String line)
    {
        String name = line.trim().split("\\s+")[0].toLowerCase(Locale.ROOT);
        switch (name)
        {
            case "help":
                return "Commands: " + String.join(", ", COMMANDS);
            case "online":
                int online = 0;
                for (User user : users.values())
                {
                    online += user.connection != null ? 1 : 0;
                }
                return online + (online == 1 ? " player is" : " players are") + " online on Welsaro";
            case "coins":
                return "You have " + me.coins + " coins";
            default:
                return "Unknown command \"" + name + "\" - try .welsaro help";
        }
    }

    // -- Parties ------------------------------------------------------------

    private void party(User me, String type, JsonObject data)
    {
        Party party = me.party;
        switch (type)
        {
            case "party_invite" ->
            {
                if (party == null)
                {
                    party = new Party();
                    party.members.add(me);
                    parties.add(party);
                    me.party = party;
                }
                party.invited.put(user(data, "uuid"), me);
                sendParty(party);
            }
            case "party_accept", "party_decline" ->
            {
                User from = user(data, "from");
                for (Party invited : List.copyOf(parties))
                {
                    if (invited.invited.remove(me, from))
                    {
                        if (type.equals("party_accept"))
                        {
                            leaveParty(me);
                            invited.members.add(me);
                            me.party = invited;
                        }
                        settle(invited);
                        sendParty(me);
                        sendParty(invited);
                    }
                }
            }
            case "party_leave" -> leaveParty(me);
            default ->
            {
                // party_warp: the leader's server, to the members not on it.
                if (party != null && party.members.get(0) == me && me.server != null)
                {
                    JsonObject warp = new JsonObject();
                    warp.addProperty("address", me.server);
                    for (User member : party.members)
                    {
                        if (!me.server.equals(member.server))
                        {
                            member.send("warp", warp);
                        }
                    }
                }
            }
        }
    }

    private void leaveParty(User me)
    {
        Party party = me.party;
        if (party != null)
        {
            party.members.remove(me);
            me.party = null;
            settle(party);
            sendParty(me);
            sendParty(party);
        }
    }

    /** A party ends when nobody is left in it, or one member with nobody invited. */
    private void settle(Party party)
    {
        if (party.members.isEmpty() || party.members.size() == 1 && party.invited.isEmpty())
        {
            parties.remove(party);
            for (User member : party.members)
            {
                member.party = null;
            }
        }
    }

    /** Tells the members and the invited. */
    private void sendParty(Party party)
    {
        for (User user : party.members)
        {
            sendParty(user);
        }
        for (User user : party.invited.keySet())
        {
            sendParty(user);
        }
    }

    /** The user's party (the first member leads; voice is allowed in every party) and invites. */
    private void sendParty(User user)
    {
        JsonObject data = new JsonObject();
        JsonArray members = new JsonArray();
        JsonArray invited = new JsonArray();
        Party party = user.party;
        if (party != null)
        {
            data.addProperty("id", party.id);
            data.addProperty("leader", party.members.get(0).uuid.toString());
            data.addProperty("voice", true);
            party.members.forEach(member -> members.add(member(member)));
            party.invited.keySet().forEach(other -> invited.add(member(other)));
        }
        JsonArray invites = new JsonArray();
        for (Party other : parties)
        {
            User from = other.invited.get(user);
            if (from != null)
            {
                JsonObject invite = new JsonObject();
                invite.addProperty("from", from.uuid.toString());
                invite.addProperty("name", from.name);
                invites.add(invite);
            }
        }
        data.add("members", members);
        data.add("invited", invited);
        data.add("invites", invites);
        user.send("party", data);
    }

    private static JsonObject member(User user)
    {
        JsonObject data = new JsonObject();
        data.addProperty("uuid", user.uuid.toString());
        data.addProperty("name", user.name);
        data.addProperty("online", user.connection != null);
        data.addProperty("inGame", "ingame".equals(user.state));
        data.addProperty("inVoice", "party".equals(user.voice));
        data.addProperty("muted", user.muted);
        data.addProperty("deafened", user.deafened);
        return data;
    }

    // -- Voice --------------------------------------------------------------

    /** Relays a voice packet, with the sender's UUID put after the type byte, to those who hear it. */
    private synchronized void voice(User me, byte[] packet)
    {
        if (me.voice == null || me.muted)
        {
            return;
        }
        ByteBuffer out = ByteBuffer.allocate(packet.length + 16).put(packet[0])
                .putLong(me.uuid.getMostSignificantBits()).putLong(me.uuid.getLeastSignificantBits())
                .put(packet, 1, packet.length - 1);
        for (User other : users.values())
        {
            if (other != me && other.connection != null && hears(other, me))
            {
                other.connection.frame(2, out.array());
            }
        }
    }

    /**
     * The same channel, not deafened, and then the same party, or the same server within the
     * remote config's proximityRange (48 blocks without one).
     */
    private boolean hears(User listener, User speaker)
    {
        if (listener.deafened || !speaker.voice.equals(listener.voice))
        {
            return false;
        }
        if (speaker.voice.equals("party"))
        {
            return speaker.party != null && speaker.party == listener.party;
        }
        double range = config.has("proximityRange") ? config.get("proximityRange").getAsDouble() : 48;
        double dx = speaker.x - listener.x;
        double dy = speaker.y - listener.y;
        double dz = speaker.z - listener.z;
        return speaker.voiceServer != null && speaker.voiceServer.equals(listener.voiceServer)
                && dx * dx + dy * dy + dz * dz <= range * range;
    }

    // -- World sharing ------------------------------------------------------

    private void world(User me, String type, JsonObject data)
    {
        switch (type)
        {
            case "world_host" ->
            {
                if (me.share == null)
                {
                    me.share = new Share();
                    changed(me);
                }
                me.share.world = string(data, "name");
                me.share.version = string(data, "version");
                JsonObject hosting = new JsonObject();
                hosting.addProperty("ok", true);
                hosting.addProperty("token", me.share.token);
                hosting.add("relay", relayAddress());
                me.send("world_hosting", hosting);
            }
            case "world_invite" ->
            {
                User to = user(data, "to");
                if (me.share != null && to != null)
                {
                    JsonObject from = new JsonObject();
                    from.addProperty("uuid", me.uuid.toString());
                    from.addProperty("name", me.name);
                    JsonObject invite = new JsonObject();
                    invite.add("from", from);
                    invite.addProperty("world", me.share.world);
                    invite.addProperty("version", me.share.version);
                    to.send("world_invite", invite);
                }
            }
            case "world_stop" ->
            {
                tickets.values().removeIf(share -> share == me.share);
                me.share = null;
                changed(me);
            }
            default ->
            {
                // world_join: a ticket the relay takes from the guest.
                User host = user(data, "host");
                Share share = host == null ? null : host.share;
                JsonObject ticket = new JsonObject();
                ticket.addProperty("ok", share != null);
                if (share == null)
                {
                    ticket.addProperty("error", "That world isn't shared any more.");
                }
                else
                {
                    String token = UUID.randomUUID().toString();
                    tickets.put(token, share);
                    ticket.addProperty("token", token);
                    ticket.addProperty("world", share.world);
                    ticket.addProperty("version", share.version);
                    ticket.add("relay", relayAddress());
                }
                me.send("world_ticket", ticket);
            }
        }
    }

    private JsonObject relayAddress()
    {
        JsonObject address = new JsonObject();
        address.addProperty("host", "127.0.0.1");
        address.addProperty("port", relay.getLocalPort());
        return address;
    }

    private synchronized Share share(String token)
    {
        for (User user : users.values())
        {
            if (user.share != null && user.share.token.equals(token))
            {
                return user.share;
            }
        }
        return null;
    }

    private void acceptRelay()
    {
        try
        {
            while (true)
            {
                Socket socket = relay.accept();
                Thread thread = new Thread(() -> relay(socket), "Welsaro Backend relay connection");
                thread.setDaemon(true);
                thread.start();
            }
        }
        catch (IOException closed)
        {
            // close() was called.
        }
    }

    /** One relay connection: a host's control link, a host's stream for a guest, or a guest. */
    private void relay(Socket socket)
    {
        try
        {
            JsonObject hello = JsonParser.parseString(line(socket.getInputStream())).getAsJsonObject();
            String token = string(hello, "token");
            switch (string(hello, "t"))
            {
                case "host" ->
                {
                    Share share = share(token);
                    reply(socket, share != null, "That world isn't shared.");
                    share.control = socket;
                }
                case "data" -> streams.remove(string(hello, "id")).complete(socket);
                default ->
                {
                    // A guest: waits (a little) for the host's link, asks it for a stream, splices.
                    Share share = tickets.get(token);
                    for (int i = 0; i < 100 && share != null && share.control == null; i++)
                    {
                        Thread.sleep(50);
                    }
                    if (share == null || share.control == null)
                    {
                        reply(socket, false, "The world's host can't be reached.");
                    }
                    String id = UUID.randomUUID().toString();
                    CompletableFuture<Socket> stream = new CompletableFuture<>();
                    streams.put(id, stream);
                    JsonObject open = new JsonObject();
                    open.addProperty("t", "open");
                    open.addProperty("id", id);
                    synchronized (share)
                    {
                        share.control.getOutputStream().write((open + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                    Socket host = stream.get(20, TimeUnit.SECONDS);
                    reply(socket, true, null);
                    Thread back = new Thread(() -> pipe(host, socket), "Welsaro Backend relay pipe");
                    back.setDaemon(true);
                    back.start();
                    pipe(socket, host);
                }
            }
        }
        catch (Exception refused)
        {
            try
            {
                socket.close();
            }
            catch (IOException ignored)
            {
                // Already closed.
            }
        }
    }

    /** {ok} or {ok: false, error}; a refusal ends the connection (by the exception it throws). */
    private static void reply(Socket socket, boolean ok, String error) throws IOException
    {
        JsonObject reply = new JsonObject();
        reply.addProperty("ok", ok);
        if (!ok)
        {
            reply.addProperty("error", error);
        }
        socket.getOutputStream().write((reply + "\n").getBytes(StandardCharsets.UTF_8));
        if (!ok)
        {
            throw new IOException(error);
        }
    }

    /** Copies until either side ends, then closes both. */
    private static void pipe(Socket from, Socket to)
    {
        try (from; to)
        {
            from.getInputStream().transferTo(to.getOutputStream());
        }
        catch (IOException ended)
        {
            // Either side went away.
        }
    }

    /** Tells the user's friends and every online user about the user's state. */
    private void changed(User user)
    {
        for (UUID id : user.friends)
        {
            users.get(id).send("friend_update", friend(user));
        }
        JsonObject update = userUpdate(user);
        for (User other : users.values())
        {
            other.send("user_update", update);
        }
        if (user.party != null)
        {
            sendParty(user.party);
        }
    }

    private void sendFriends(User user)
    {
        JsonArray friends = new JsonArray();
        for (UUID id : user.friends)
        {
            friends.add(friend(users.get(id)));
        }
        JsonObject data = new JsonObject();
        data.add("friends", friends);
        data.add("incoming", requests(user.incoming));
        data.add("outgoing", requests(user.outgoing));
        user.send("friends", data);
    }

    private JsonArray requests(Set<UUID> ids)
    {
        JsonArray out = new JsonArray();
        for (UUID id : ids)
        {
            JsonObject request = new JsonObject();
            request.addProperty("uuid", id.toString());
            request.addProperty("name", users.get(id).name);
            out.add(request);
        }
        return out;
    }

    private void sendCoins(User user)
    {
        JsonObject data = new JsonObject();
        data.addProperty("coins", user.coins);
        user.send("coins", data);
    }

    /** What each of the users has equipped. */
    private static JsonObject cosmetics(Collection<User> of)
    {
        JsonArray players = new JsonArray();
        for (User user : of)
        {
            JsonArray equipped = new JsonArray();
            user.cosmetics.values().forEach(equipped::add);
            JsonObject player = new JsonObject();
            player.addProperty("uuid", user.uuid.toString());
            player.add("cosmetics", equipped);
            players.add(player);
        }
        JsonObject data = new JsonObject();
        data.add("players", players);
        return data;
    }

    private void sendEmotes(User user)
    {
        JsonArray disabled = new JsonArray();
        user.disabledEmotes.forEach(disabled::add);
        JsonObject data = new JsonObject();
        data.add("emotes", emotes.deepCopy());
        data.add("disabled", disabled);
        user.send("emotes", data);
    }

    private void sendServers(User user)
    {
        JsonObject data = new JsonObject();
        data.add("servers", servers.deepCopy());
        user.send("servers", data);
    }

    private static void error(User user, String text)
    {
        JsonObject data = new JsonObject();
        data.addProperty("text", text);
        user.send("error", data);
    }

    private static JsonObject friend(User user)
    {
        JsonObject data = new JsonObject();
        data.addProperty("uuid", user.uuid.toString());
        data.addProperty("name", user.name);
        data.addProperty("online", user.connection != null);
        data.addProperty("state", user.state);
        data.addProperty("server", user.server);
        data.addProperty("lastSeen", user.lastSeen);
        data.addProperty("joinable", user.share != null);
        if (user.role != null)
        {
            data.add("role", user.role);
        }
        return data;
    }

    private static JsonObject userUpdate(User user)
    {
        JsonObject data = new JsonObject();
        data.addProperty("uuid", user.uuid.toString());
        data.addProperty("online", user.connection != null);
        if (user.role != null)
        {
            data.add("role", user.role);
        }
        return data;
    }

    private User user(JsonObject data, String key)
    {
        return users.get(UUID.fromString(string(data, key)));
    }

    /** A string field; null when missing or null. */
    private static String string(JsonObject data, String key)
    {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : null;
    }

    /** The same key for both directions of a chat. */
    private static String pair(UUID a, UUID b)
    {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    private static final class User
    {
        final UUID uuid;
        /** Null until the user signs in. */
        String name;
        /** Null while offline. */
        Connection connection;
        String state;
        String server;
        long lastSeen;
        int coins;
        /** Null without a role. */
        JsonObject role;
        final Set<UUID> friends = new LinkedHashSet<>();
        final Set<UUID> incoming = new LinkedHashSet<>();
        final Set<UUID> outgoing = new LinkedHashSet<>();
        /** Equipped cosmetics by type. */
        final Map<String, JsonObject> cosmetics = new LinkedHashMap<>();
        final Set<String> disabledEmotes = new LinkedHashSet<>();
        /** Null outside a party. */
        Party party;
        /** The voice channel joined, "party" or "proximity"; null outside voice. */
        String voice;
        boolean muted;
        boolean deafened;
        /** Where the last voice_position put the user; voiceServer is null before one. */
        String voiceServer;
        double x, y, z;
        /** Null when not sharing a world. */
        Share share;

        User(UUID uuid)
        {
            this.uuid = uuid;
        }

        /** Sent only while online. */
        void send(String type, JsonObject data)
        {
            if (connection != null)
            {
                JsonObject message = new JsonObject();
                message.addProperty("t", type);
                message.add("d", data);
                connection.frame(1, message.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static final class Party
    {
        final String id = UUID.randomUUID().toString();
        /** The first one leads. */
        final List<User> members = new ArrayList<>();
        /** Who is invited, to who invited them. */
        final Map<User, User> invited = new LinkedHashMap<>();
    }

    /** A shared world; control is the host's link to the relay, once it registered. */
    private static final class Share
    {
        final String token = UUID.randomUUID().toString();
        String world;
        String version;
        volatile Socket control;
    }

    private record Message(UUID from, String text, long time)
    {
        JsonObject json()
        {
            JsonObject data = new JsonObject();
            data.addProperty("from", from.toString());
            data.addProperty("text", text);
            data.addProperty("time", time);
            return data;
        }
    }

    private static final class Connection
    {
        private final Socket socket;
        private final OutputStream out;
        /** Null until its auth message. */
        User user;

        Connection(Socket socket, OutputStream out)
        {
            this.socket = socket;
            this.out = out;
        }

        /** One unmasked, final frame; a failed write drops the connection. */
        synchronized void frame(int opcode, byte[] payload)
        {
            try
            {
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(0x80 | opcode);
                if (payload.length < 126)
                {
                    frame.write(payload.length);
                }
                else if (payload.length < 65536)
                {
                    frame.write(126);
                    frame.write(payload.length >> 8);
                    frame.write(payload.length);
                }
                else
                {
                    frame.write(127);
                    for (int shift = 56; shift >= 0; shift -= 8)
                    {
                        frame.write((int) ((long) payload.length >> shift));
                    }
                }
                frame.write(payload);
                out.write(frame.toByteArray());
                out.flush();
            }
            catch (IOException e)
            {
                close();
            }
        }

        void close()
        {
            try
            {
                socket.close();
            }
            catch (IOException ignored)
            {
                // Already closed.
            }
        }
    }
}
