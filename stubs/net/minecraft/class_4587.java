// Stand-in for Minecraft 1.21.11 (intermediary class_4587, the matrix stack): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of position and normal matrices, starting at identity. */
public class class_4587
{
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587()
    {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903()
    {
        class_4665 top = stack.peek();
        stack.push(new class_4665(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    public void method_22909()
    {
        stack.pop();
    }

    public void method_46416(float x, float y, float z)
    {
        stack.peek().pose.translate(x, y, z);
    }

    public void method_22907(Quaternionf rotation)
    {
        class_4665 top = stack.peek();
        top.pose.rotate(rotation);
        top.normal.rotate(rotation);
    }

    public void method_22905(float x, float y, float z)
    {
        class_4665 top = stack.peek();
        top.pose.scale(x, y, z);
        // Normals scale inversely so they stay perpendicular to the scaled surfaces.
        top.normal.scale(1f / x, 1f / y, 1f / z);
    }

    public class_4665 method_23760()
    {
        return stack.peek();
    }

    /** One level of the stack. */
    public static final class class_4665
    {
        private final Matrix4f pose;
        private final Matrix3f normal;

        class_4665(Matrix4f pose, Matrix3f normal)
        {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f method_23761()
        {
            return pose;
        }

        public Matrix3f method_23762()
        {
            return normal;
        }
    }
}
