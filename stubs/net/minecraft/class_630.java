// Stand-in for Minecraft 1.21.11 (intermediary class_630, a model part): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.Map;

import org.joml.Quaternionf;

/** A bone: a pivot (in model pixels), a rotation (radians), a visible flag and named children. */
public class class_630
{
    public float field_3654;
    public float field_3675;
    public float field_3674;
    public boolean field_3665 = true;
    private final float pivotX;
    private final float pivotY;
    private final float pivotZ;
    private final Map<String, class_630> children;

    public class_630(float pivotX, float pivotY, float pivotZ, Map<String, class_630> children)
    {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.children = children;
    }

    public class_630 child(String name)
    {
        return children.get(name);
    }

    /** Moves the stack to the pivot (16 model pixels to a block) and turns it by the rotation. */
    public void method_22703(class_4587 matrices)
    {
        matrices.method_46416(pivotX / 16f, pivotY / 16f, pivotZ / 16f);
        matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
    }
}
