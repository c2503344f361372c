/*
 * Holds a fixed snapshot of a ShapeBuilder's vertices together with a pose matrix and clip
 * rectangles, through the class_11244 methods below.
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

public record ShapeRenderState(
    Matrix3x2f pose,
    float[] positions,
    int[] colors,
    int vertexCount,
    @Nullable class_8030 scissorArea,
    @Nullable class_8030 bounds)
    implements class_11244 {
  public static ShapeRenderState of(
      Matrix3x2f matrix,
      ShapeBuilder builder,
      @Nullable class_8030 scissor) {
    // The x and width come from floor(minX) and ceil(maxX - floor(minX)) + 1; minX 2.3 and maxX
    // 7.6 give x 2 and width 7.
    float[] extents = builder.bounds();
    class_8030 area =
        new class_8030(
                (int) Math.floor(extents[0]),
                (int) Math.floor(extents[1]),
                (int) Math.ceil(extents[2] - Math.floor(extents[0])) + 1,
                (int) Math.ceil(extents[3] - Math.floor(extents[1])) + 1)
            .method_71523(matrix);
    // The unclipped rectangle is used when there is no scissor.
    class_8030 clipped = scissor == null ? area : scissor.method_49701(area);
    int vertexCount = builder.vertexCount();
    // The arrays are cut down to vertexCount, so reusing or resetting the builder later leaves
    // this state unchanged.
    return new ShapeRenderState(
        matrix,
        Arrays.copyOf(builder.positions(), vertexCount * 2),
        Arrays.copyOf(builder.colors(), vertexCount),
        vertexCount,
        scissor,
        clipped);
  }

  @Override
  public void method_70917(class_4588 consumer) {
    // Passes the vertices on in stored order, four per quad, each with its position and pose and
    // then its color.
    for (int index = 0; index < vertexCount; index++) {
      consumer
          .method_70815(pose, positions[index * 2], positions[index * 2 + 1])
          .method_39415(colors[index]);
    }
  }

  @Override
  public RenderPipeline comp_4055() {
    return class_10799.field_56879;
  }

  @Override
  public class_11231 comp_4056() {
    return class_11231.method_70899();
  }

  @Override
  public @Nullable class_8030 comp_4069() {
    return scissorArea;
  }

  @Override
  public @Nullable class_8030 comp_4274() {
    return bounds;
  }
}
