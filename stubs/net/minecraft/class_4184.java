// Stand-in for Minecraft 1.21.11 (intermediary class_4184, the camera): plain in-memory replacement, not the game.
package net.minecraft;

/** Where the view is, in public fields that the game or a test sets. */
public class class_4184
{
    /** Set once the camera has been placed for a frame. */
    public boolean ready;
    public class_243 position = new class_243(0, 0, 0);
    /** Degrees; yaw 0 looks towards +z, pitch 90 looks down. */
    public float yaw;
    public float pitch;

    public boolean method_19332()
    {
        return ready;
    }

    public class_243 method_71156()
    {
        return position;
    }
}
