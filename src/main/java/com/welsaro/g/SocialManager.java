package com.welsaro.g;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Friends, friend requests and direct messages, as the backend reports them ({@link SocketManager} hands its
 * messages here on the game thread). Everything here runs on the game thread.
 */
public final class SocialManager
{
    private final List<Friend> friends = new ArrayList<>();
    private final List<Friend> incoming = new ArrayList<>();
    private final List<Friend> outgoing = new ArrayList<>();
    private final Map<UUID, Conversation> conversations = new HashMap<>();
    /** Every Welsaro user online now, with their role (null without one). */
    private final Map<UUID, Role> online = new HashMap<>();
    private UUID viewing;
    private int coins;
    /** The presence last told to the backend; null once it must be told again. */
    private String reportedState;
    private String reportedServer;

    /** The player's social badge name (their role when it is not the default one), or null. */
    public String badgeFor(UUID player)
    {
        Role role = online.get(player);
        return role != null && !role.isDefault() ? role.getName() : null;
    }

    public void sendFriendRequest(String username)
    {
        JsonObject data = new JsonObject();
        data.addProperty("name", username);
        socket().send("friend_request", data);
    }

    public Friend getFriend(UUID uuid)
    {
        for (Friend friend : friends)
        {
            if (friend.getUuid().equals(uuid))
            {
                return friend;
            }
        }
        return null;
    }

    /** Whether the player is signed in to Welsaro right now. */
    public boolean isWelsaroUser(UUID uuid)
    {
        return online.containsKey(uuid);
    }

    /** Which chat is on screen; null when none is. Its messages no longer count as unread. */
    public void setViewing(UUID uuid)
    {
        viewing = uuid;
        Friend friend = getFriend(uuid);
        if (friend != null)
        {
            friend.unread = 0;
        }
    }

    public List<Friend> getFriends()
    {
        return friends;
    }

    public Collection<Friend> getIncoming()
    {
        return incoming;
    }

    public Collection<Friend> getOutgoing()
    {
        return outgoing;
    }

    public int getOnlineFriendCount()
    {
        int count = 0;
        for (Friend friend : friends)
        {
            if (friend.isOnline())
            {
                count++;
            }
        }
        return count;
    }

    public int getCoins()
    {
        return coins;
    }

    /** The chat with a friend; while it has not loaded, each call asks for its latest messages. */
    public Conversation getConversation(UUID uuid)
    {
        Conversation conversation = conversations.computeIfAbsent(uuid, key -> new Conversation());
        if (!conversation.loaded && !conversation.loading && socket().isAuthenticated())
        {
            requestHistory(uuid, 0L);
            conversation.loading = true;
        }
        return conversation;
    }

    public void sendMessage(UUID to, String text)
    {
        JsonObject data = new JsonObject();
        data.addProperty("to", to.toString());
        data.addProperty("text", text);
        socket().send("message", data);
    }

    /** Pulls in the messages before the oldest one loaded, one request at a time. */
    public void loadOlder(UUID uuid)
    {
        Conversation conversation = conversations.get(uuid);
        if (conversation == null || !conversation.loaded || conversation.loading || !conversation.more
                || !socket().isAuthenticated())
        {
            return;
        }
        List<ChatMessage> messages = conversation.messages;
        requestHistory(uuid, messages.isEmpty() ? 0L : messages.get(0).getTime());
        conversation.loading = true;
    }

    public void acceptFriend(UUID uuid)
    {
        sendUuid("friend_accept", uuid);
    }

    public void denyFriend(UUID uuid)
    {
        sendUuid("friend_deny", uuid);
    }

    public void removeFriend(UUID uuid)
    {
        sendUuid("friend_remove", uuid);
    }

    /** Tells the backend where the player is whenever that changes. */
    @Subscribe
    public void onTick(TickEvent event)
    {
        if (!socket().isAuthenticated())
        {
            return;
        }
        Platform platform = Core.platform();
        String state = platform.inWorld() ? "ingame" : "menu";
        String server = platform.serverAddress();
        if (!state.equals(reportedState) || !Objects.equals(server, reportedServer))
        {
            reportedState = state;
            reportedServer = server;
            JsonObject data = new JsonObject();
            data.addProperty("state", state);
            data.addProperty("server", server);
            socket().send("presence", data);
        }
    }

    /** A message from the backend; see the table in {@link SocketManager}. */
    void receive(String type, JsonObject data)
    {
        switch (type)
        {
            case "auth_ok" ->
            {
                // A new connection: tell it where we are and load the chats again.
                reportedState = null;
                reportedServer = null;
                conversations.clear();
            }
            case "friends" -> onFriends(data);
            case "friend_update" ->
            {
                Friend friend = getFriend(uuid(data, "uuid"));
                if (friend != null)
                {
                    fill(friend, data);
                }
            }
            case "users" ->
            {
                online.clear();
                for (JsonElement user : data.getAsJsonArray("users"))
                {
                    online.put(uuid(user.getAsJsonObject(), "uuid"), role(user.getAsJsonObject()));
                }
            }
            case "user_update" ->
            {
                if (JsonUtil.bool(data, "online"))
                {
                    online.put(uuid(data, "uuid"), role(data));
                }
                else
                {
                    online.remove(uuid(data, "uuid"));
                }
            }
            case "message" -> onMessage(data);
            case "history" -> onHistory(data);
            case "coins" -> coins = (int) JsonUtil.number(data, "coins", 0L);
            case "command_reply" -> notifications().push("Welsaro", JsonUtil.string(data, "text", ""));
            case "error" -> notifications().push("Welsaro", JsonUtil.string(data, "text", ""), Notification.Kind.ERROR);
            default -> Core.LOGGER.debug("Unhandled backend message {}", type);
        }
    }

    /** The whole lists; friends already known keep their object and unread count. */
    private void onFriends(JsonObject data)
    {
        List<Friend> next = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("friends"))
        {
            JsonObject json = element.getAsJsonObject();
            Friend friend = getFriend(uuid(json, "uuid"));
            if (friend == null)
            {
                friend = new Friend(uuid(json, "uuid"), null);
            }
            fill(friend, json);
            next.add(friend);
        }
        friends.clear();
        friends.addAll(next);

        List<UUID> known = new ArrayList<>();
        for (Friend request : incoming)
        {
            known.add(request.getUuid());
        }
        incoming.clear();
        for (JsonElement element : data.getAsJsonArray("incoming"))
        {
            Friend request = request(element.getAsJsonObject());
            incoming.add(request);
            if (!known.contains(request.getUuid()))
            {
                notifications().push("Friends", request.getName() + " wants to be friends", request.getUuid(),
                        5000L);
            }
        }
        outgoing.clear();
        for (JsonElement element : data.getAsJsonArray("outgoing"))
        {
            outgoing.add(request(element.getAsJsonObject()));
        }
    }

    private void onMessage(JsonObject data)
    {
        ChatMessage message = message(data);
        UUID from = message.getFrom();
        boolean mine = from.equals(Identity.self());
        UUID other = mine ? uuid(data, "to") : from;
        // A chat still loading gets this message in its page.
        Conversation conversation = conversations.get(other);
        if (conversation != null && conversation.loaded)
        {
            conversation.messages.add(message);
        }
        Friend friend = getFriend(other);
        if (!mine && friend != null && !other.equals(viewing))
        {
            friend.unread++;
            notifications().push(friend.getName(), message.getText(), from, 5000L);
        }
    }

    /** A page of older messages goes before the ones loaded. */
    private void onHistory(JsonObject data)
    {
        Conversation conversation = conversations.get(uuid(data, "with"));
        if (conversation == null)
        {
            return;
        }
        List<ChatMessage> page = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("messages"))
        {
            page.add(message(element.getAsJsonObject()));
        }
        conversation.messages.addAll(0, page);
        conversation.more = JsonUtil.bool(data, "more");
        conversation.loaded = true;
        conversation.loading = false;
    }

    private static void fill(Friend friend, JsonObject json)
    {
        friend.name = JsonUtil.string(json, "name", friend.name);
        friend.online = JsonUtil.bool(json, "online");
        friend.state = JsonUtil.string(json, "state", null);
        friend.server = JsonUtil.string(json, "server", null);
        friend.lastSeen = JsonUtil.number(json, "lastSeen", 0L);
        friend.joinable = JsonUtil.bool(json, "joinable");
        friend.role = role(json);
    }

    private static ChatMessage message(JsonObject json)
    {
        return new ChatMessage(uuid(json, "from"), JsonUtil.string(json, "text", ""), JsonUtil.number(json, "time", 0L));
    }

    private static Friend request(JsonObject json)
    {
        return new Friend(uuid(json, "uuid"), JsonUtil.string(json, "name", ""));
    }

    /** The "role" field, or null without one. */
    private static Role role(JsonObject json)
    {
        if (!json.has("role"))
        {
            return null;
        }
        JsonObject role = json.getAsJsonObject("role");
        return new Role(JsonUtil.string(role, "name", ""), (int) JsonUtil.number(role, "color", 0xFFFFFFFFL),
                JsonUtil.bool(role, "default"));
    }

    private static UUID uuid(JsonObject json, String key)
    {
        return UUID.fromString(JsonUtil.string(json, key, ""));
    }

    private void requestHistory(UUID with, long before)
    {
        JsonObject data = new JsonObject();
        data.addProperty("with", with.toString());
        data.addProperty("before", before);
        socket().send("history", data);
    }

    private static void sendUuid(String type, UUID uuid)
    {
        JsonObject data = new JsonObject();
        data.addProperty("uuid", uuid.toString());
        socket().send(type, data);
    }

    private static SocketManager socket()
    {
        return Core.INSTANCE.getSocketManager();
    }

    private static NotificationManager notifications()
    {
        return Core.INSTANCE.getNotificationManager();
    }

    /** The messages exchanged with one friend, oldest first. */
    public static final class Conversation
    {
        private final List<ChatMessage> messages = new ArrayList<>();
        private boolean loaded;
        private boolean loading;
        private boolean more;

        public List<ChatMessage> getMessages()
        {
            return messages;
        }

        /** Older messages are left on the backend. */
        public boolean hasMore()
        {
            return more;
        }

        public boolean isLoaded()
        {
            return loaded;
        }

        public boolean isLoading()
        {
            return loading;
        }
    }
}
