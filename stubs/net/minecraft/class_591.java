// Stand-in for Minecraft 1.21.11 (intermediary class_591, the player model): plain in-memory replacement, not the game.
package net.minecraft;

/** The six bones of a player, posed from a render state. */
public class class_591
{
    public final class_630 field_3398;
    public final class_630 field_3391;
    public final class_630 field_3401;
    public final class_630 field_27433;
    public final class_630 field_3392;
    public final class_630 field_3397;

    public class_591(class_630 root, boolean slim)
    {
        field_3398 = root.child("head");
        field_3391 = root.child("body");
        field_3401 = root.child("right_arm");
        field_27433 = root.child("left_arm");
        field_3392 = root.child("right_leg");
        field_3397 = root.child("left_leg");
    }

    /** Poses the bones: the head follows the look, arms and legs swing opposite while walking. */
    public void method_62110(class_10055 state)
    {
        pose(field_3398, (float) Math.toRadians(state.field_53448), (float) Math.toRadians(state.field_53447));
        pose(field_3391, 0, 0);
        float swing = (float) Math.cos(state.limbSwing) * state.limbSwingAmount;
        pose(field_3401, swing, 0);
        pose(field_27433, -swing, 0);
        pose(field_3392, -swing, 0);
        pose(field_3397, swing, 0);
    }

    private static void pose(class_630 part, float pitch, float yaw)
    {
        part.field_3654 = pitch;
        part.field_3675 = yaw;
        part.field_3674 = 0;
    }
}
