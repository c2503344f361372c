// Stand-in for Minecraft 1.21.11 (intermediary class_8030, a screen rectangle): plain in-memory replacement, not the game.
package net.minecraft;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;

public record class_8030(int x, int y, int width, int height)
{
    /** The whole-pixel box around this rectangle's corners after the transform. */
    public class_8030 method_71523(Matrix3x2f transform)
    {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        Vector2f corner = new Vector2f();
        for (int i = 0; i < 4; i++)
        {
            transform.transformPosition(i % 2 == 0 ? x : x + width, i < 2 ? y : y + height, corner);
            minX = Math.min(minX, corner.x);
            minY = Math.min(minY, corner.y);
            maxX = Math.max(maxX, corner.x);
            maxY = Math.max(maxY, corner.y);
        }
        int left = (int) Math.floor(minX);
        int top = (int) Math.floor(minY);
        return new class_8030(left, top, (int) Math.ceil(maxX) - left, (int) Math.ceil(maxY) - top);
    }

    /** The overlap of the two rectangles, or null when they do not overlap. */
    public class_8030 method_49701(class_8030 other)
    {
        int left = Math.max(x, other.x);
        int top = Math.max(y, other.y);
        int right = Math.min(x + width, other.x + other.width);
        int bottom = Math.min(y + height, other.y + other.height);
        return left < right && top < bottom ? new class_8030(left, top, right - left, bottom - top) : null;
    }
}
