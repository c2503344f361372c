// Stand-in for Minecraft 1.21.11 (intermediary class_10042, a living entity render state): plain in-memory replacement, not the game.
package net.minecraft;

public class class_10042 extends class_10017
{
    /** Body yaw, head yaw relative to the body and head pitch, in degrees. */
    public float field_53446;
    public float field_53447;
    public float field_53448;
    /** Scale. */
    public float field_53453 = 1f;
    /** Walk cycle position (radians) and strength, driving the limb swing. */
    public float limbSwing;
    public float limbSwingAmount;
}
