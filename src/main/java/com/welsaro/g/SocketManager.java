package com.welsaro.g;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * The connection to the Welsaro backend: one WebSocket, signed in with the game session, opened
 * again with a back-off whenever it drops until {@link #disconnect()}.
 *
 * Text frames are {"t": type, "d": data}. The same table heads the backend stand-in.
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
public final class SocketManager
{
    private static final long MAX_BACKOFF_MS = 30_000L;

    private volatile boolean running;
    private volatile Socket socket;
    private volatile boolean authenticated;
    private Thread thread;

    /** Starts the connection loop; it runs until {@link #disconnect()}. */
    public void connect(String url)
    {
        running = true;
        thread = new Thread(() -> run(URI.create(url)), "Welsaro Socket");
        thread.setDaemon(true);
        thread.start();
    }

    public void disconnect()
    {
        running = false;
        authenticated = false;
        thread.interrupt();
        Socket current = socket;
        if (current != null)
        {
            current.close();
        }
    }

    public boolean isAuthenticated()
    {
        return authenticated;
    }

    public void send(ChatCommand message)
    {
        send(message.type(), message.data());
    }

    /** Dropped while not signed in or while the connection closes. */
    public void send(String type, JsonObject data)
    {
        Socket current = socket;
        if (authenticated && current != null && current.isOpen())
        {
            current.sendMessage(type, data);
        }
    }

    /** Sends a voice packet as one binary frame. */
    public void sendBinary(byte[] packet)
    {
        Socket current = socket;
        if (authenticated && current != null && current.isOpen())
        {
            current.send(packet);
        }
    }

    /**
     * Connects, waits until the connection drops, and tries again after a back-off of 1 s that
     * doubles up to 30 s; a connection that signed in starts the back-off over. Without a session
     * yet it looks again every second.
     */
    private void run(URI url)
    {
        long backoff = 1000L;
        while (running)
        {
            try
            {
                Session session = Core.platform().session();
                if (session == null)
                {
                    Thread.sleep(1000L);
                    continue;
                }
                Socket current = new Socket(url);
                socket = current;
                if (current.connectBlocking(8, TimeUnit.SECONDS))
                {
                    JsonObject auth = new JsonObject();
                    auth.addProperty("name", session.getName());
                    auth.addProperty("uuid", session.getUuid().toString());
                    auth.addProperty("token", session.getAccessToken());
                    auth.addProperty("brand", Core.brand());
                    current.sendMessage("auth", auth);
                    current.closed.await();
                }
                authenticated = false;
                socket = null;
                current.close();
                if (current.signedIn)
                {
                    backoff = 1000L;
                }
                Thread.sleep(backoff);
                backoff = Math.min(backoff * 2, MAX_BACKOFF_MS);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }

    /** Hands a text message to the manager that handles it, on the game thread. */
    private void route(String type, JsonObject data)
    {
        if ("auth_ok".equals(type))
        {
            authenticated = true;
            Core.LOGGER.info("Signed in to the Welsaro backend");
        }
        Core.platform().runOnMainThread(() ->
        {
            switch (type)
            {
                case "world_hosting" -> Core.INSTANCE.getWorldShare().onHosting(data);
                case "world_invite" -> Core.INSTANCE.getWorldShare().onInvite(data);
                case "world_ticket" -> Core.INSTANCE.getWorldShare().onJoinTicket(data);
                case "servers" -> ServerNames.update(data.getAsJsonArray("servers"));
                case "cosmetics", "emotes" -> Core.INSTANCE.getCosmeticManager().receive(type, data);
                case "emote" -> Core.INSTANCE.getEmoteManager().receive(data);
                case "party", "warp" -> Core.INSTANCE.getPartyManager().receive(type, data);
                default -> Core.INSTANCE.getSocialManager().receive(type, data);
            }
        });
    }

    /** One connection attempt. */
    private final class Socket extends WebSocketClient
    {
        private final CountDownLatch closed = new CountDownLatch(1);
        private volatile boolean signedIn;

        Socket(URI url)
        {
            super(url);
            setDaemon(true);
        }

        void sendMessage(String type, JsonObject data)
        {
            JsonObject message = new JsonObject();
            message.addProperty("t", type);
            message.add("d", data);
            send(message.toString());
        }

        @Override
        public void onOpen(ServerHandshake handshake)
        {
        }

        @Override
        public void onMessage(String text)
        {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            String type = JsonUtil.string(message, "t", "");
            signedIn |= type.equals("auth_ok");
            route(type, JsonUtil.object(message, "d"));
        }

        @Override
        public void onMessage(ByteBuffer bytes)
        {
            Core.INSTANCE.getVoiceManager().receive(bytes);
        }

        @Override
        public void onClose(int code, String reason, boolean remote)
        {
            closed.countDown();
        }

        @Override
        public void onError(Exception e)
        {
            Core.LOGGER.debug("Welsaro socket: {}", e.toString());
        }
    }
}
