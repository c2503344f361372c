// Stand-in for Minecraft 1.21.11 (intermediary class_4588, a vertex consumer): plain in-memory replacement, not the game.
package net.minecraft;

import org.joml.Matrix3x2f;

/** Takes vertices one attribute at a time; each call returns the consumer for chaining. */
public interface class_4588
{
    /** Starts a GUI vertex at (x, y) transformed by the pose. */
    class_4588 method_70815(Matrix3x2f pose, float x, float y);

    /** Starts a vertex at (x, y, z) transformed by the pose. */
    class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z);

    class_4588 method_22913(float u, float v);

    class_4588 method_39415(int argb);

    class_4588 method_22922(int overlay);

    class_4588 method_60803(int light);

    /** The vertex normal. */
    class_4588 method_22914(float x, float y, float z);
}
