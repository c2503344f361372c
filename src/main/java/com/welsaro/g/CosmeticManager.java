package com.welsaro.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Cosmetic manager: what each player has equipped and the emotes the user has, as the backend
 * reports them ({@link SocketManager} hands its messages here on the game thread). Read on the render thread.
 */
public class CosmeticManager
{
    /** Ids of the emotes the user turned off; the emote manager holds this same set. */
    private final Set<String> disabled = new HashSet<>();
    /** The emotes the user has; the emote manager holds this same list. */
    private final List<EmoteManager.Emote> emotes = new ArrayList<>();
    private final Map<UUID, EquippedCosmetics> players = new HashMap<>();

    public Set<String> getDisabled()
    {
        return disabled;
    }

    public List<EmoteManager.Emote> getEmotes()
    {
        return emotes;
    }

    /** The player's equipped cosmetic of the type, or null. */
    public Cosmetic getEquipped(UUID id, boolean local, CosmeticType type)
    {
        EquippedCosmetics cosmetics = shouldRender(local) ? players.get(id) : null;
        if (cosmetics != null)
        {
            for (Cosmetic cosmetic : cosmetics.getAll())
            {
                if (cosmetic.getType() == type)
                {
                    return cosmetic;
                }
            }
        }
        return null;
    }

    /** Cosmetics are shown on the local player and on others alike. */
    public boolean shouldRender(boolean local)
    {
        return true;
    }

    /** The player's cosmetics, or null when they have none. */
    public EquippedCosmetics get(UUID id)
    {
        return players.get(id);
    }

    /** A "cosmetics" or "emotes" message; see the table in {@link SocketManager}. */
    void receive(String type, JsonObject data)
    {
        if (type.equals("emotes"))
        {
            // Filled in place: the emote manager holds these same collections.
            emotes.clear();
            for (JsonElement emote : data.getAsJsonArray("emotes"))
            {
                emotes.add(new EmoteManager.Emote(emote.getAsJsonObject()));
            }
            disabled.clear();
            for (JsonElement id : data.getAsJsonArray("disabled"))
            {
                disabled.add(id.getAsString());
            }
            return;
        }
        for (JsonElement element : data.getAsJsonArray("players"))
        {
            JsonObject player = element.getAsJsonObject();
            UUID uuid = UUID.fromString(player.get("uuid").getAsString());
            List<Cosmetic> equipped = new ArrayList<>();
            for (JsonElement cosmetic : player.getAsJsonArray("cosmetics"))
            {
                // Capes are the only kind there is.
                if ("cape".equals(JsonUtil.string(cosmetic.getAsJsonObject(), "type", "")))
                {
                    equipped.add(cape(cosmetic.getAsJsonObject(), players.get(uuid)));
                }
            }
            if (equipped.isEmpty())
            {
                players.remove(uuid);
            }
            else
            {
                players.put(uuid, new EquippedCosmetics(equipped));
            }
        }
    }

    /** The same image sent again keeps its loaded cape, and a cape that failed to load tries again. */
    private static Cape cape(JsonObject json, EquippedCosmetics previous)
    {
        String id = JsonUtil.string(json, "id", "");
        JsonElement animation = json.get("animation");
        Cape cape = new Cape(id, JsonUtil.string(json, "name", id), JsonUtil.string(json, "url", ""),
                animation != null && animation.isJsonObject() ? animation.getAsJsonObject() : null);
        if (previous != null)
        {
            for (Cosmetic known : previous.getAll())
            {
                if (known instanceof Cape old && old.sameSource(cape))
                {
                    old.retryIfFailed();
                    return old;
                }
            }
        }
        return cape;
    }
}
