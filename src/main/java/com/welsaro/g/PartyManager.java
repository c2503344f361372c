package com.welsaro.g;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The party the player is in, and invites to others, as the backend last told it (messages
 * "party" and "warp" in the table of {@link SocketManager}). Empty until the backend connection exists.
 */
public final class PartyManager
{
    private String id;
    private UUID leader;
    private boolean voiceAllowed;
    private List<Member> members = Collections.emptyList();
    private List<Member> invited = Collections.emptyList();
    private List<Invite> invites = Collections.emptyList();

    public PartyManager()
    {
    }

    public List<Member> getMembers()
    {
        return members;
    }

    /** Players invited who have not answered yet. */
    public List<Member> getInvited()
    {
        return invited;
    }

    public List<Invite> getInvites()
    {
        return invites;
    }

    public boolean inParty()
    {
        return id != null;
    }

    public boolean isMember(UUID uuid)
    {
        for (Member member : members)
        {
            if (member.uuid.equals(uuid))
            {
                return true;
            }
        }
        return false;
    }

    public boolean isVoiceAllowed()
    {
        return voiceAllowed;
    }

    /** The party id, or null outside a party. */
    public String getId()
    {
        return id;
    }

    public UUID getLeader()
    {
        return leader;
    }

    public boolean isLeader()
    {
        return leader != null && leader.equals(Identity.self());
    }

    public void accept(Invite invite)
    {
        send("party_accept", "from", invite.from);
    }

    public void decline(Invite invite)
    {
        send("party_decline", "from", invite.from);
    }

    public void invite(UUID friend)
    {
        send("party_invite", "uuid", friend);
    }

    public void leave()
    {
        Core.INSTANCE.getSocketManager().send("party_leave", new JsonObject());
    }

    /** Brings the members to the server the leader is on. */
    public void warp()
    {
        Core.INSTANCE.getSocketManager().send("party_warp", new JsonObject());
    }

    private static void send(String type, String key, UUID uuid)
    {
        JsonObject data = new JsonObject();
        data.addProperty(key, uuid.toString());
        Core.INSTANCE.getSocketManager().send(type, data);
    }

    /**
     * A message from the backend, on the game thread: the whole party state (no id outside a
     * party), or a warp to the leader's server.
     */
    void receive(String type, JsonObject data)
    {
        if (type.equals("warp"))
        {
            String address = JsonUtil.string(data, "address", "");
            Core.platform().connectToServer(address, address, Core.platform().currentScreen());
            return;
        }
        id = JsonUtil.string(data, "id", null);
        String leaderId = JsonUtil.string(data, "leader", null);
        leader = leaderId == null ? null : UUID.fromString(leaderId);
        voiceAllowed = JsonUtil.bool(data, "voice");
        members = members(data, "members");
        invited = members(data, "invited");
        List<Invite> received = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("invites"))
        {
            Invite invite = new Invite();
            invite.from = UUID.fromString(JsonUtil.string(element.getAsJsonObject(), "from", ""));
            invite.fromName = JsonUtil.string(element.getAsJsonObject(), "name", "");
            received.add(invite);
        }
        invites = received;
        Core.INSTANCE.getVoiceManager().onPartyChanged();
    }

    private static List<Member> members(JsonObject data, String key)
    {
        List<Member> out = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(key))
        {
            JsonObject json = element.getAsJsonObject();
            Member member = new Member();
            member.uuid = UUID.fromString(JsonUtil.string(json, "uuid", ""));
            member.name = JsonUtil.string(json, "name", "");
            member.online = JsonUtil.bool(json, "online");
            member.inGame = JsonUtil.bool(json, "inGame");
            member.inVoice = JsonUtil.bool(json, "inVoice");
            member.muted = JsonUtil.bool(json, "muted");
            member.deafened = JsonUtil.bool(json, "deafened");
            out.add(member);
        }
        return out;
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
