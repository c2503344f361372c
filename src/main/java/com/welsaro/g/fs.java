package com.welsaro.g;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Friends, friend requests and direct messages. Empty until the backend connection exists. */
public final class fs
{
    public fs()
    {
    }

    /** The player's social badge name, or null when they have none. */
    public String badgeFor(UUID player)
    {
        return null;
    }

    public void sendFriendRequest(String username)
    {
    }

    public Friend getFriend(UUID uuid)
    {
        return null;
    }

    public boolean isWelsaroUser(UUID uuid)
    {
        return false;
    }

    /** Which chat is on screen; null when none is. */
    public void setViewing(UUID uuid)
    {
    }

    public List<Friend> getFriends()
    {
        return Collections.emptyList();
    }

    public Collection<Friend> getIncoming()
    {
        return Collections.emptyList();
    }

    public Collection<Friend> getOutgoing()
    {
        return Collections.emptyList();
    }

    public int getOnlineFriendCount()
    {
        return 0;
    }

    public int getCoins()
    {
        return 0;
    }

    public Conversation getConversation(UUID uuid)
    {
        return new Conversation();
    }

    public void sendMessage(UUID to, String text)
    {
    }

    /** Pulls in the messages before the oldest one loaded. */
    public void loadOlder(UUID uuid)
    {
    }

    public void acceptFriend(UUID uuid)
    {
    }

    public void denyFriend(UUID uuid)
    {
    }

    public void removeFriend(UUID uuid)
    {
    }

    /** The messages exchanged with one friend. */
    public static final class Conversation
    {
        public List<ChatMessage> getMessages()
        {
            return Collections.emptyList();
        }

        public boolean hasMore()
        {
            return false;
        }

        public boolean isLoaded()
        {
            return false;
        }

        public boolean isLoading()
        {
            return false;
        }
    }
}
