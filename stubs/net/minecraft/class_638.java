// Stand-in for Minecraft 1.21.11 (intermediary class_638, the client's level): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937
{
    /** The message shown while leaving a level. */
    public static final class_2561 field_61021 = class_2561.method_43470("Leaving the world");

    private final List<class_742> players = new ArrayList<>();
    private final List<class_1297> entities = new ArrayList<>();

    public class_638(class_5321 dimension)
    {
        super(dimension);
    }

    /** Adds an entity; players also join the player list. */
    public void addEntity(class_1297 entity)
    {
        entities.add(entity);
        if (entity instanceof class_742 player)
        {
            players.add(player);
        }
    }

    public List<class_742> method_18456() { return players; }

    public Iterable<class_1297> method_18112() { return entities; }
}
