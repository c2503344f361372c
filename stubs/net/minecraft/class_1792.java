// Stand-in for Minecraft 1.21.11 (intermediary class_1792, an item): plain in-memory replacement, not the game.
package net.minecraft;

public class class_1792
{
    public final String name;
    /** Zero for items that take no damage. */
    public final int maxDamage;

    public class_1792(String name, int maxDamage)
    {
        this.name = name;
        this.maxDamage = maxDamage;
    }
}
