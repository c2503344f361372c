// Stand-in for Minecraft 1.21.11 (intermediary class_642, a saved server entry): plain in-memory replacement, not the game.
package net.minecraft;

public class class_642
{
    public String name;
    /** The address as typed. */
    public String field_3761;
    public final class_8678 type;

    public class_642(String name, String address, class_8678 type)
    {
        this.name = name;
        this.field_3761 = address;
        this.type = type;
    }

    public enum class_8678
    {
        /** An ordinary server. */
        field_45611
    }
}
