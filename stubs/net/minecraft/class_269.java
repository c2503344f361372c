// Stand-in for Minecraft 1.21.11 (intermediary class_269, the scoreboard): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Scores per objective and owner, and the team of each owner. */
public class class_269
{
    private final Map<class_266, Map<String, class_9011>> scores = new HashMap<>();
    private final Map<String, class_268> teams = new HashMap<>();

    public void setScore(class_266 objective, class_9011 entry)
    {
        scores.computeIfAbsent(objective, o -> new LinkedHashMap<>()).put(entry.comp_2127(), entry);
    }

    public void joinTeam(String owner, class_268 team) { teams.put(owner, team); }

    public Collection<class_9011> method_1184(class_266 objective)
    {
        Map<String, class_9011> entries = scores.get(objective);
        return entries == null ? List.of() : entries.values();
    }

    /** The owner's team, or null. */
    public class_268 method_1164(String owner) { return teams.get(owner); }
}
