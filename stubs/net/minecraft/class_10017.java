// Stand-in for Minecraft 1.21.11 (intermediary class_10017, an entity render state): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** What an entity renderer extracted from an entity for one frame. */
public class class_10017
{
    /** Packed light. */
    public int field_61820;
    public int field_61821;
    public final List<Object> field_61823 = new ArrayList<>();
    /** Width and height in blocks. */
    public float field_53329;
    public float field_53330;
}
