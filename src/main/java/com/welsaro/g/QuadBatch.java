/*
 * Collects axis-aligned textured rectangles in a reusable builder and bakes them into an immutable
 * batch, which writes them as vertices when rendered. The builder keeps each quad's corners, UVs
 * and colour in flat arrays and grows a bounding box as quads are added. build copies only the
 * used part of the arrays and derives the batch bounds from that box, the pose and the optional
 * scissor area. reset should run before the first add, because the bound fields start at zero and
 * would otherwise pull the box toward the origin.
 */
package com.welsaro.g;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.Arrays;

import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_11244;
import net.minecraft.class_4588;
import net.minecraft.class_8030;

import org.joml.Matrix3x2f;
import org.jspecify.annotations.Nullable;

/**
 * A batched group of textured quads submitted as one GUI element.
 *
 * <p>Each quad is an axis-aligned rectangle with its UV rectangle and a single
 * ARGB colour that modulates the texture sample.
 */
public record QuadBatch(
        class_11231 textureSetup,
        Matrix3x2f pose,
        float[] quads,
        int[] colors,
        int count,
        @Nullable class_8030 scissorArea,
        @Nullable class_8030 bounds
) implements class_11244 {

    @Override
    public void method_70917(class_4588 vc) {
        for (int q = 0; q < count; q++) {
            // Each quad takes 8 floats (x1, y1, x2, y2, u1, v1, u2, v2), so quad 2 starts at
            // offset 16.
            int o = q * 8;
            float x1 = quads[o];
            float y1 = quads[o + 1];
            float x2 = quads[o + 2];
            float y2 = quads[o + 3];
            float u1 = quads[o + 4];
            float v1 = quads[o + 5];
            float u2 = quads[o + 6];
            float v2 = quads[o + 7];
            int rgb = colors[q];

            // Corners go x1y1, x1y2, x2y2, x2y1; u follows x and v follows y, so the texture
            // rectangle lines up with the screen rectangle.
            vc.method_70815(pose, x1, y1).method_22913(u1, v1).method_39415(rgb);
            vc.method_70815(pose, x1, y2).method_22913(u1, v2).method_39415(rgb);
            vc.method_70815(pose, x2, y2).method_22913(u2, v2).method_39415(rgb);
            vc.method_70815(pose, x2, y1).method_22913(u2, v1).method_39415(rgb);
        }
    }

    @Override
    public RenderPipeline comp_4055() {
        // Every quad in a batch is textured and coloured.
        return class_10799.field_56883;
    }

    /** Returns the texture setup of this batch. */
    public class_11231 comp_4056() {
        return textureSetup;
    }

    @Override
    public @Nullable class_8030 comp_4069() {
        return scissorArea;
    }

    @Override
    public @Nullable class_8030 comp_4274() {
        return bounds;
    }

    /**
     * Mutable builder: collects quads in plain arrays (8 floats and one colour
     * per quad) and bakes an immutable {@link QuadBatch}.
     */
    public static final class Builder {
        private float[] quads = new float[512];
        private int[] colors = new int[64];
        private int count;

        /**
         * Box in the builder's local coordinates, before the pose is applied.
         */
        private float minX, minY, maxX, maxY;

        public void reset() {
            count = 0;
            minX = minY = Float.MAX_VALUE;
            maxX = maxY = -Float.MAX_VALUE;
        }

        public boolean isEmpty() {
            return count == 0;
        }

        public void add(float x1, float y1, float x2, float y2,
                        float u1, float v1, float u2, float v2, int rgb) {
            // quads starts at exactly 8 times the length of colors (512 and 64), so checking
            // colors alone is enough while both arrays double in step.
            if (count == colors.length) {
                quads = Arrays.copyOf(quads, quads.length * 2);
                colors = Arrays.copyOf(colors, colors.length * 2);
            }
            int o = count * 8;
            quads[o] = x1;
            quads[o + 1] = y1;
            quads[o + 2] = x2;
            quads[o + 3] = y2;
            quads[o + 4] = u1;
            quads[o + 5] = v1;
            quads[o + 6] = u2;
            quads[o + 7] = v2;
            colors[count++] = rgb;

            // Only x1/y1 feed the minimum and x2/y2 the maximum, so callers pass the smaller
            // corner first.
            minX = Math.min(minX, x1);
            minY = Math.min(minY, y1);
            maxX = Math.max(maxX, x2);
            maxY = Math.max(maxY, y2);
        }

        /** Bakes the accumulated quads into an immutable {@link QuadBatch}. */
        public QuadBatch build(class_11231 textureSetup, Matrix3x2f pose,
                        @Nullable class_8030 scissorArea) {
            // Example: minX 2.5 and maxX 10.2 give x 2 and width ceil(10.2 - 2) + 1 = 10.
            class_8030 localBounds = new class_8030(
                    (int) Math.floor(minX),
                    (int) Math.floor(minY),
                    (int) Math.ceil(maxX - Math.floor(minX)) + 1,
                    (int) Math.ceil(maxY - Math.floor(minY)) + 1);
            class_8030 worldBounds = localBounds.method_71523(pose);
            class_8030 bounds = scissorArea == null ? worldBounds : scissorArea.method_49701(worldBounds);
            // The copies are trimmed to count, so the builder can be reset and reused without
            // changing a batch already built.
            return new QuadBatch(textureSetup, pose,
                    Arrays.copyOf(quads, count * 8),
                    Arrays.copyOf(colors, count),
                    count,
                    scissorArea,
                    bounds);
        }
    }
}
