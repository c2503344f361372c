// Stand-in for Minecraft 1.21.11 (intermediary class_4184, the camera): plain in-memory replacement, not the game.
package net.minecraft;

/** Where the view is, set up from the entity it follows each frame; public so that a test can read it. */
public class class_4184
{
    /** Set once the camera has been placed for a frame. */
    public boolean ready;
    public class_243 position = new class_243(0, 0, 0);
    /** Degrees; yaw 0 looks towards +z, pitch 90 looks down. */
    public float yaw;
    public float pitch;

    /** Set up for a frame: at the focused entity's eyes, turned as it is. */
    public void method_19321(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView,
                             float tickDelta)
    {
        ready = true;
        position = focusedEntity.method_33571();
        method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
    }

    protected void method_19325(float yaw, float pitch)
    {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public boolean method_19332()
    {
        return ready;
    }

    public class_243 method_71156()
    {
        return position;
    }
}
