package com.welsaro.g;

/**
 * The rotations of a player model's six parts, in radians.
 */
public final class ModelPose
{
    public final Part head = new Part();
    public final Part body = new Part();
    public final Part rightArm = new Part();
    public final Part leftArm = new Part();
    public final Part rightLeg = new Part();
    public final Part leftLeg = new Part();

    public static final class Part
    {
        public float x;
        public float y;
        public float z;

        public void set(float x, float y, float z)
        {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
