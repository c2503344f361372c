// Stand-in for Minecraft 1.21.11 (intermediary class_332, the GUI graphics): plain in-memory replacement, not the game.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

import standin.Drawn;

/**
 * Records what is drawn instead of drawing it: every draw call appends one {@link Drawn} to
 * {@link #drawn}, placed by the current pose; submitted GUI elements go to field_59826.
 */
public class class_332
{
    /** Height of a line of the stand-in font and the size of an item icon. */
    private static final int TEXT_HEIGHT = 8;
    private static final int ITEM_SIZE = 16;

    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public final List<Drawn> drawn = new ArrayList<>();
    public final class_8214 field_44659 = new class_8214();
    public final class_11246 field_59826 = new class_11246();

    public class_332(int scaledWidth, int scaledHeight)
    {
        width = scaledWidth;
        height = scaledHeight;
    }

    public int method_51421()
    {
        return width;
    }

    public int method_51443()
    {
        return height;
    }

    public Matrix3x2fStack method_51448()
    {
        return pose;
    }

    /** Starts the next stratum: what follows is drawn above everything before. */
    public void method_71048()
    {
        record("stratum", 0, 0, 0, 0, 0, 0, null);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color)
    {
        record("fill", x1, y1, x2, y2, color, color, null);
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorFrom, int colorTo)
    {
        record("gradient", x1, y1, x2, y2, colorFrom, colorTo, null);
    }

    public void method_25291(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight, int color)
    {
        record("blit", x, y, x + width, y + height, color, color, texture.toString());
    }

    public void method_25302(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int regionWidth, int regionHeight,
                             int textureWidth, int textureHeight)
    {
        record("blit", x, y, x + width, y + height, -1, -1, texture.toString());
    }

    public void method_25293(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int regionWidth, int regionHeight,
                             int textureWidth, int textureHeight, int color)
    {
        record("blit", x, y, x + width, y + height, color, color, texture.toString());
    }

    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height)
    {
        method_52707(pipeline, sprite, x, y, width, height, -1);
    }

    public void method_52707(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height,
                             int color)
    {
        record("sprite", x, y, x + width, y + height, color, color, sprite.toString());
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow)
    {
        record(shadow ? "shadow_text" : "text", x, y, x + font.method_27525(text), y + TEXT_HEIGHT,
                color, color, text.getString());
    }

    public void method_51427(class_1799 stack, int x, int y)
    {
        record("item", x, y, x + ITEM_SIZE, y + ITEM_SIZE, -1, -1, stack.method_7964().getString());
    }

    /** The item's count and damage bar. */
    public void method_51431(class_327 font, class_1799 stack, int x, int y)
    {
        record("item_overlay", x, y, x + ITEM_SIZE, y + ITEM_SIZE, -1, -1, stack.method_7964().getString());
    }

    /** A player model wearing the skin texture, in the box (x1, y1)-(x2, y2). */
    public void method_70854(class_591 model, class_2960 skin, float scale, float pitch, float yaw,
                             float offsetY, int x1, int y1, int x2, int y2)
    {
        record("skin_model", x1, y1, x2, y2, -1, -1, skin.toString());
    }

    /** An entity from its render state, in the box (x1, y1)-(x2, y2); the text is its name label. */
    public void method_70856(class_10017 state, float size, Vector3f offset, Quaternionf rotation,
                             Quaternionf cameraRotation, int x1, int y1, int x2, int y2)
    {
        String name = state instanceof class_10055 player && player.field_53337 != null
                ? player.field_53337.getString() : null;
        record("entity", x1, y1, x2, y2, -1, -1, name);
    }

    /** Clips what follows to (x1, y1)-(x2, y2), within the clip already in place. */
    public void method_44379(int x1, int y1, int x2, int y2)
    {
        field_44659.push(new class_8030(x1, y1, x2 - x1, y2 - y1).method_71523(pose));
        record("scissor", x1, y1, x2, y2, 0, 0, null);
    }

    public void method_44380()
    {
        field_44659.pop();
        record("end_scissor", 0, 0, 0, 0, 0, 0, null);
    }

    private void record(String kind, float x1, float y1, float x2, float y2, int color, int endColor,
                        String text)
    {
        Vector2f a = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f b = pose.transformPosition(x2, y2, new Vector2f());
        drawn.add(new Drawn(kind, Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x),
                Math.abs(b.y - a.y), color, endColor, text));
    }

    /** The stack of clip rectangles, in screen units. */
    public static class class_8214
    {
        private final Deque<class_8030> stack = new ArrayDeque<>();

        /** Pushes the rectangle's overlap with the current clip (empty when they do not meet). */
        void push(class_8030 area)
        {
            class_8030 top = stack.peek();
            if (top != null)
            {
                class_8030 overlap = top.method_49701(area);
                area = overlap != null ? overlap : new class_8030(area.x(), area.y(), 0, 0);
            }
            stack.push(area);
        }

        void pop()
        {
            stack.pop();
        }

        /** The current clip, or null when nothing is clipped. */
        public class_8030 method_70863()
        {
            return stack.peek();
        }
    }
}
