package com.welsaro.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Emotes: which emotes the user has and which are turned off (the cosmetic manager's collections),
 * and the pose of players who play one. Played emotes last their duration.
 */
public final class EmoteManager
{
    private Set<String> disabled = Set.of();
    private List<Emote> emotes = List.of();
    /** The emote each player plays. */
    private final Map<UUID, Playing> playing = new HashMap<>();

    public void setDisabled(Set<String> disabled)
    {
        this.disabled = disabled;
    }

    public void setEmotes(List<Emote> emotes)
    {
        this.emotes = emotes;
    }

    /** The emotes on the wheel: the user's, minus the ones turned off. */
    public List<Emote> getWheel()
    {
        List<Emote> wheel = new ArrayList<>();
        for (Emote emote : emotes)
        {
            if (!disabled.contains(emote.id))
            {
                wheel.add(emote);
            }
        }
        return wheel;
    }

    /** Plays the emote on the local player and tells the backend, which tells the other users. */
    public void playLocal(Emote emote)
    {
        playing.put(Identity.self(), new Playing(emote, System.currentTimeMillis()));
        JsonObject data = new JsonObject();
        data.addProperty("id", emote.id);
        Core.INSTANCE.getSocketManager().send("emote_play", data);
    }

    /** Another user plays an emote: {uuid, id}. */
    void receive(JsonObject data)
    {
        for (Emote emote : emotes)
        {
            if (emote.id.equals(JsonUtil.string(data, "id", "")))
            {
                playing.put(UUID.fromString(JsonUtil.string(data, "uuid", "")),
                        new Playing(emote, System.currentTimeMillis()));
            }
        }
    }

    /** The player's emote while it lasts, or null; a finished one is dropped. */
    Playing active(UUID playerId)
    {
        Playing current = playing.get(playerId);
        if (current != null && System.currentTimeMillis() - current.start >= current.emote.duration)
        {
            playing.remove(playerId);
            return null;
        }
        return current;
    }

    /** Sets the parts the player's emote moves to its keyframes at this moment; false without one. */
    public boolean applyEmote(UUID playerId, ModelPose pose)
    {
        Playing current = active(playerId);
        if (current == null)
        {
            return false;
        }
        long t = System.currentTimeMillis() - current.start;
        ModelPose.Part[] parts = {pose.head, pose.body, pose.rightArm, pose.leftArm, pose.rightLeg, pose.leftLeg};
        for (int i = 0; i < parts.length; i++)
        {
            float[][] keys = current.emote.frames[i];
            if (keys == null)
            {
                continue;
            }
            // The last keyframe at or before t and the next one; before the first and after the
            // last the rotation holds still.
            int k = 0;
            while (k < keys.length - 1 && keys[k + 1][0] <= t)
            {
                k++;
            }
            float[] a = keys[k];
            float[] b = keys[Math.min(k + 1, keys.length - 1)];
            float f = b[0] > a[0] ? Math.max(0, Math.min(1, (t - a[0]) / (b[0] - a[0]))) : 0;
            parts[i].set(a[1] + (b[1] - a[1]) * f, a[2] + (b[2] - a[2]) * f, a[3] + (b[3] - a[3]) * f);
        }
        return true;
    }

    public boolean hasBends(UUID playerId)
    {
        Playing current = active(playerId);
        if (current != null)
        {
            for (float bend : current.emote.bends)
            {
                if (bend != 0)
                {
                    return true;
                }
            }
        }
        return false;
    }

    record Playing(Emote emote, long start)
    {
    }

    /** An emote as the backend defines it; see the table in {@link SocketManager}. */
    public static final class Emote
    {
        /** The parts in {@link ModelPose}'s order; the last four are the limbs that may bend. */
        private static final String[] PARTS = {"head", "body", "rightArm", "leftArm", "rightLeg", "leftLeg"};

        public final String id;
        public final String name;
        /** In ms. */
        final long duration;
        /** Per part, keyframes {t (ms), x, y, z (radians)} in time order; null for a part left alone. */
        final float[][][] frames = new float[6][][];
        /** Per limb (right arm, left arm, right leg, left leg), the bend in radians; 0 for none. */
        final float[] bends = new float[4];

        Emote(JsonObject json)
        {
            id = JsonUtil.string(json, "id", "");
            name = JsonUtil.string(json, "name", id);
            duration = JsonUtil.number(json, "duration", 0L);
            JsonObject parts = JsonUtil.object(json, "parts");
            JsonObject bent = JsonUtil.object(json, "bends");
            for (int i = 0; i < PARTS.length; i++)
            {
                if (parts.get(PARTS[i]) instanceof JsonArray keys && !keys.isEmpty())
                {
                    frames[i] = new float[keys.size()][];
                    for (int k = 0; k < keys.size(); k++)
                    {
                        JsonObject key = keys.get(k).getAsJsonObject();
                        frames[i][k] = new float[] {number(key, "t"), number(key, "x"), number(key, "y"), number(key, "z")};
                    }
                }
                if (i >= 2)
                {
                    bends[i - 2] = number(bent, PARTS[i]);
                }
            }
        }

        private static float number(JsonObject o, String key)
        {
            JsonElement e = o.get(key);
            return e == null ? 0 : e.getAsFloat();
        }
    }
}
