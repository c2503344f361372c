// Stand-in for Minecraft 1.21.11 (intermediary class_5602, the entity model layers): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_5602
{
    public static final class_5601 field_27577 = new class_5601("player");
    public static final class_5601 field_27581 = new class_5601("player_slim");

    private class_5602()
    {
    }
}
