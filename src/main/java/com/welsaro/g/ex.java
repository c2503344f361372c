package com.welsaro.g;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The party the player is in, and invites to others. Empty until the backend connection exists. */
public final class ex
{
    public ex()
    {
    }

    public List<Member> getMembers()
    {
        return Collections.emptyList();
    }

    /** Players invited who have not answered yet. */
    public List<Member> getInvited()
    {
        return Collections.emptyList();
    }

    public List<Invite> getInvites()
    {
        return Collections.emptyList();
    }

    public boolean inParty()
    {
        return false;
    }

    public boolean isMember(UUID uuid)
    {
        return false;
    }

    public boolean isVoiceAllowed()
    {
        return false;
    }

    /** The party id, or null outside a party. */
    public String getId()
    {
        return null;
    }

    public UUID getLeader()
    {
        return null;
    }

    public boolean isLeader()
    {
        return false;
    }

    public void accept(Invite invite)
    {
    }

    public void decline(Invite invite)
    {
    }

    public void invite(UUID friend)
    {
    }

    public void leave()
    {
    }

    /** Brings the members to the server the leader is on. */
    public void warp()
    {
    }

    public static class Member
    {
        public UUID uuid;
        public String name;
        public boolean online;
        public boolean inGame;
        public boolean inVoice;
        public boolean muted;
        public boolean deafened;
    }

    public static class Invite
    {
        public UUID from;
        public String fromName;
    }
}
