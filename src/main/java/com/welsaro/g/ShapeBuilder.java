/*
 * Builds antialiased 2D shapes as a flat list of quads, each four vertices with an x,y position
 * and a packed ARGB color, appended to growable arrays. Each public shape method traces outlines
 * or arcs at half a pixel inside and outside the nominal edge, fills the inner area solid, then
 * adds bands whose alpha falls toward the outer trace to give a soft edge about one pixel wide.
 * reset must run before each new batch; callers then read vertexCount together with positions and
 * colors, because the arrays are usually longer than the data in them.
 */
package com.welsaro.g;

import java.util.Arrays;

public final class ShapeBuilder {
  /**
   * Two floats per vertex; ensure keeps this array exactly twice the length of colors.
   */
  private float[] positions = new float[256];
  private int[] colors = new int[128];
  private int vertexCount;
  /**
   * Size of one pixel in shape units; sets the width of every soft edge and the segment counts for
   * curves.
   */
  private float pixel = 0.5f;

  /**
   * Clears the vertices but keeps the arrays; sizes below 0.05 are raised to 0.05.
   */
  public void reset(float pixelSize) {
    this.vertexCount = 0;
    this.pixel = Math.max(0.05f, pixelSize);
  }

  public int vertexCount() {
    return this.vertexCount;
  }

  /**
   * Returns the backing array, which ensure may replace later, so a reference held across further
   * drawing can go stale.
   */
  public float[] positions() {
    return this.positions;
  }

  public int[] colors() {
    return this.colors;
  }

  /**
   * Scans only the first vertexCount vertices; with none it returns {MAX, MAX, -MAX, -MAX}.
   */
  public float[] bounds() {
    float minX = Float.MAX_VALUE;
    float minY = Float.MAX_VALUE;
    float maxX = -Float.MAX_VALUE;
    float maxY = -Float.MAX_VALUE;
    for (int index = 0; index < this.vertexCount; index++) {
      minX = Math.min(minX, this.positions[index * 2]);
      minY = Math.min(minY, this.positions[index * 2 + 1]);
      maxX = Math.max(maxX, this.positions[index * 2]);
      maxY = Math.max(maxY, this.positions[index * 2 + 1]);
    }
    return new float[] {minX, minY, maxX, maxY};
  }

  /**
   * Passes the corners in order top-left, bottom-left, bottom-right, top-right; quad then fixes
   * the winding.
   */
  public void rect(
      float x,
      float y,
      float width,
      float height,
      int topLeft,
      int topRight,
      int bottomRight,
      int bottomLeft) {
    quad(
        x, y, topLeft, x, y + height, bottomLeft,
        x + width, y + height, bottomRight, x + width, y, topRight);
  }

  /**
   * Fills with a vertical gradient from y to y+height; non-positive sizes draw nothing.
   */
  public void roundedRect(
      float x,
      float y,
      float width,
      float height,
      float radius,
      int colorTop,
      int colorBottom) {
    if (width <= 0.0f || height <= 0.0f) {
      return;
    }
    float halfPixel = this.pixel / 2.0F;

    int segments = cornerSegments(radius + halfPixel);
    // With pixel 0.5 and width 10, the inner trace is 9.5 wide and the outer 10.5, so the fade is
    // centred on the nominal edge.
    float[] inner =
        outline(x + halfPixel, y + halfPixel, width - this.pixel, height - this.pixel, radius - halfPixel, segments);
    float[] outer =
        outline(x - halfPixel, y - halfPixel, width + this.pixel, height + this.pixel, radius + halfPixel, segments);
    fill(inner, y, height, colorTop, colorBottom);
    // Alpha goes from 1 at the inner trace to 0 at the outer trace.
    band(inner, outer, y, height, colorTop, colorBottom, 1.0f, 0.0f);
  }

  /**
   * Draws only the stroke, as up to three bands: an outward fade, an optional solid middle and an
   * inward fade.
   */
  public void roundedOutline(
      float x,
      float y,
      float width,
      float height,
      float radius,
      float thickness,
      int color) {
    if (width <= 0.0f || height <= 0.0f) {
      return;
    }
    float halfPixel = this.pixel / 2.0F;

    float strokeWidth = Math.max(thickness, this.pixel);
    // A stroke thinner than a pixel is drawn one pixel wide with alpha scaled down; with pixel 1
    // and thickness 0.5 the alpha is halved.
    int strokeColor = thickness < this.pixel ? scaleAlpha(color, thickness / this.pixel) : color;
    // With pixel 1 and thickness 3: halfPixel 0.5, innerInset 2.5 and insetEdge 3.5, so the stroke
    // fades over -0.5 to 0.5, is solid from 0.5 to 2.5 and fades over 2.5 to 3.5.
    float innerInset = Math.max(halfPixel, strokeWidth - halfPixel);
    int segments = cornerSegments(radius + halfPixel);
    float[] outer =
        outline(x - halfPixel, y - halfPixel, width + this.pixel, height + this.pixel, radius + halfPixel, segments);
    float[] innerEdge =
        outline(x + halfPixel, y + halfPixel, width - this.pixel, height - this.pixel, radius - halfPixel, segments);
    float[] inset =
        outline(
            x + innerInset,
            y + innerInset,
            width - innerInset * 2.0f,
            height - innerInset * 2.0f,
            radius - innerInset,
            segments);
    float[] insetEdge =
        outline(
            x + strokeWidth + halfPixel,
            y + strokeWidth + halfPixel,
            width - (strokeWidth + halfPixel) * 2.0f,
            height - (strokeWidth + halfPixel) * 2.0f,
            radius - strokeWidth - halfPixel,
            segments);

    band(innerEdge, outer, y, height, strokeColor, strokeColor, 1.0f, 0.0f);
    // When the stroke is exactly one pixel, inset and innerEdge coincide and the solid band would
    // have zero width.
    if (innerInset > halfPixel) {
      band(inset, innerEdge, y, height, strokeColor, strokeColor, 1.0f, 1.0f);
    }
    band(insetEdge, inset, y, height, strokeColor, strokeColor, 0.0f, 1.0f);
  }

  /**
   * The shadow is moved down by 0.35 × size and spreads 1.25 × size; with size 8 that is offset
   * 2.8, core inset 2, middle ring 4 out and outer ring 10 out. No size check is made; outline
   * clamps negative sizes to zero.
   */
  public void shadow(float x, float y, float width, float height, float radius, float size, int color) {
    float offsetY = size * 0.35f;
    float inset = size * 0.25f;
    float spread = size * 1.25f;
    int segments = cornerSegments(radius + spread);

    float[] core =
        outline(
            x + inset,
            y + offsetY + inset,
            width - inset * 2.0f,
            height - inset * 2.0f,
            radius - inset,
            segments);
    float[] mid =
        outline(
            x - spread * 0.40f,
            y + offsetY - spread * 0.40f,
            width + spread * 0.80f,
            height + spread * 0.80f,
            radius + spread * 0.40f,
            segments);
    float[] outer =
        outline(
            x - spread,
            y + offsetY - spread,
            width + spread * 2.0f,
            height + spread * 2.0f,
            radius + spread,
            segments);

    // Alpha falls from 1 in the core to 0.45 at the middle ring and to 0 at the outer ring; the
    // gradient arguments are unused because both colors are equal.
    fill(core, y, height, color, color);
    band(core, mid, y, height, color, color, 1.0f, 0.45f);
    band(mid, outer, y, height, color, color, 0.45f, 0.0f);
  }

  /**
   * Same layout as roundedRect, with closed arcs in place of outlines; the inner radius is clamped
   * at zero.
   */
  public void circle(float x, float y, float radius, int color) {
    if (radius <= 0.0f) {
      return;
    }
    float halfPixel = this.pixel / 2.0F;

    int segments = segments(radius);
    float[] inner = arc(x, y, Math.max(0.0f, radius - halfPixel), 0.0F, 360.0F, segments, true);
    float[] outer = arc(x, y, radius + halfPixel, 0.0F, 360.0F, segments, true);
    fill(inner, y - radius, radius * 2.0f, color, color);
    // The gradient range passed here has no effect because both colors are equal.
    band(inner, outer, 0.0f, 1.0f, color, color, 1.0f, 0.0f);
  }

  /**
   * Draws an open arc band between two radii; the angles are in degrees and both ends are cut
   * straight.
   */
  public void ringSegment(
      float x,
      float y,
      float innerRadius,
      float outerRadius,
      float startAngle,
      float endAngle,
      int color) {
    float halfPixel = this.pixel / 2.0F;

    // Scales the full-circle segment count by the share of the circle covered; with pixel 0.5 and
    // outer radius 20, segments(20) is 36 and a 90-degree sweep gets 9.
    int segments =
        Math.max(
            4,
            (int) Math.ceil(segments(outerRadius) * Math.abs(endAngle - startAngle) / 360.0F));
    float[] outerIn = arc(x, y, outerRadius - halfPixel, startAngle, endAngle, segments, false);
    float[] outerOut = arc(x, y, outerRadius + halfPixel, startAngle, endAngle, segments, false);
    float[] innerOut = arc(x, y, innerRadius + halfPixel, startAngle, endAngle, segments, false);
    float[] innerIn = arc(x, y, Math.max(0.0f, innerRadius - halfPixel), startAngle, endAngle, segments, false);

    // Solid between the two inner traces, then fades outward past outerRadius and inward past
    // innerRadius.
    bandOpen(innerOut, outerIn, color, 1.0f, 1.0f);
    bandOpen(outerIn, outerOut, color, 1.0f, 0.0f);
    bandOpen(innerIn, innerOut, color, 0.0f, 1.0f);
  }

  /**
   * Builds a solid core quad and two side quads that fade to transparent, offset along the unit
   * normal (nx, ny).
   */
  public void line(float x1, float y1, float x2, float y2, float width, int color) {
    float dx = x2 - x1;
    float dy = y2 - y1;
    float length = (float) Math.sqrt(dx * dx + dy * dy);
    if (length < 0.0001f) {
      return;
    }
    float nx = -dy / length;
    float ny = dx / length;
    // For lines narrower than a pixel innerHalf is 0, so the core quad has no area and only the
    // two fringes show.
    float innerHalf = Math.max(0.0F, width / 2.0F - this.pixel / 2.0F);
    float outerHalf = width / 2.0F + this.pixel / 2.0F;
    int transparent = scaleAlpha(color, 0.0f);
    // With pixel 0.5 and width 0.25 the color keeps half its alpha and the fringes reach 0.375 on
    // each side.
    int mainColor = width < this.pixel ? scaleAlpha(color, width / this.pixel) : color;

    quad(
        x1 + nx * innerHalf,
        y1 + ny * innerHalf,
        mainColor,
        x2 + nx * innerHalf,
        y2 + ny * innerHalf,
        mainColor,
        x2 - nx * innerHalf,
        y2 - ny * innerHalf,
        mainColor,
        x1 - nx * innerHalf,
        y1 - ny * innerHalf,
        mainColor);
    quad(
        x1 + nx * outerHalf,
        y1 + ny * outerHalf,
        transparent,
        x2 + nx * outerHalf,
        y2 + ny * outerHalf,
        transparent,
        x2 + nx * innerHalf,
        y2 + ny * innerHalf,
        mainColor,
        x1 + nx * innerHalf,
        y1 + ny * innerHalf,
        mainColor);
    quad(
        x1 - nx * innerHalf,
        y1 - ny * innerHalf,
        mainColor,
        x2 - nx * innerHalf,
        y2 - ny * innerHalf,
        mainColor,
        x2 - nx * outerHalf,
        y2 - ny * outerHalf,
        transparent,
        x1 - nx * outerHalf,
        y1 - ny * outerHalf,
        transparent);
  }

  /**
   * Points per quarter corner, from 2 to 24; with pixel 0.5 and radius 6, 6/0.5×0.6 = 7.2 becomes
   * 8. The minimum of 2 keeps outline from dividing by zero.
   */
  private int cornerSegments(float radius) {
    return Math.max(2, Math.min(24, (int) Math.ceil(Math.max(0.0f, radius) / this.pixel * 0.60f)));
  }

  /**
   * Returns 4 × segments points, one quarter arc per corner in the order top-right, bottom-right,
   * bottom-left, top-left. Each arc includes both of its end angles, and the straight sides come
   * from joining one corner's last point to the next corner's first.
   */
  public float[] outline(float x, float y, float width, float height, float radius, int segments) {
    float w = Math.max(0.0f, width);
    float h = Math.max(0.0f, height);
    // The radius is limited to half the shorter side, so the arcs cannot overlap.
    float r = Math.max(0.0f, Math.min(radius, Math.min(w, h) / 2.0f));

    float[] points = new float[segments * 4 * 2];
    int index = 0;
    // Each row holds a corner centre and the angle where its quarter arc starts; with r = 0 all
    // points of a corner coincide.
    float[][] corners = {
      {x + w - r, y + r, -90.0f},
      {x + w - r, y + h - r, 0.0f},
      {x + r, y + h - r, 90.0f},
      {x + r, y + r, 180.0f}
    };

    for (float[] corner : corners) {
      for (int step = 0; step < segments; step++) {
        // step / (segments - 1) goes from 0 to 1, so both ends of the 90-degree arc are included.
        double radians = Math.toRadians((double) corner[2] + 90.0D * step / (segments - 1));
        points[index++] = corner[0] + (float) Math.cos(radians) * r;
        points[index++] = corner[1] + (float) Math.sin(radians) * r;
      }
    }
    return points;
  }

  /**
   * Returns points on a circle from startDegrees to endDegrees.
   */
  private float[] arc(
      float x,
      float y,
      float radius,
      float startDegrees,
      float endDegrees,
      int segments,
      boolean closed) {
    // A closed arc leaves out the end point, which for a full circle would repeat the start; an
    // open arc keeps it, giving segments + 1 points.
    int count = closed ? segments : segments + 1;
    float[] points = new float[count * 2];
    for (int index = 0; index < count; index++) {
      double radians =
          Math.toRadians(startDegrees + (endDegrees - startDegrees) * index / segments);
      points[index * 2] = x + (float) Math.cos(radians) * radius;
      points[index * 2 + 1] = y + (float) Math.sin(radians) * radius;
    }
    return points;
  }

  /**
   * Points for a full circle, from 12 to 96.
   */
  private int segments(float radius) {
    return Math.max(12, Math.min(96, (int) Math.ceil(radius / this.pixel * 0.9f)));
  }

  /**
   * Fans triangles from the average of the points, which suits convex outlines.
   */
  private void fill(float[] points, float top, float height, int colorTop, int colorBottom) {
    int count = points.length / 2;
    if (count < 3) {
      return;
    }
    float sumX = 0.0f;
    float sumY = 0.0f;
    for (int index = 0; index < count; index++) {
      sumX += points[index * 2];
      sumY += points[index * 2 + 1];
    }
    float centerX = sumX / count;
    float centerY = sumY / count;
    int centerColor = lerp(colorTop, colorBottom, top, height, centerY);
    for (int index = 0; index < count; index++) {
      int next = (index + 1) % count;
      float x0 = points[index * 2];
      float y0 = points[index * 2 + 1];
      float x1 = points[next * 2];
      float y1 = points[next * 2 + 1];
      // Each triangle goes out as a quad with its last vertex repeated, so every primitive stays
      // four vertices.
      quad(
          centerX,
          centerY,
          centerColor,
          x0,
          y0,
          lerp(colorTop, colorBottom, top, height, y0),
          x1,
          y1,
          lerp(colorTop, colorBottom, top, height, y1),
          x1,
          y1,
          lerp(colorTop, colorBottom, top, height, y1));
    }
  }

  /**
   * Joins matching points of two traces and wraps the last point back to the first; both traces
   * must come from the same segments value so their points line up.
   */
  private void band(
      float[] inner,
      float[] outer,
      float top,
      float height,
      int colorTop,
      int colorBottom,
      float innerAlpha,
      float outerAlpha) {
    int count = Math.min(inner.length, outer.length) / 2;
    for (int index = 0; index < count; index++) {
      bandQuad(
          inner, outer, index, (index + 1) % count, top, height,
          colorTop, colorBottom, innerAlpha, outerAlpha);
    }
  }

  /**
   * Like band but without wrapping, so count points give count - 1 quads.
   */
  private void bandOpen(
      float[] inner, float[] outer, int color, float innerAlpha, float outerAlpha) {
    int count = Math.min(inner.length, outer.length) / 2;
    for (int index = 0; index + 1 < count; index++) {
      bandQuad(inner, outer, index, index + 1, 0.0F, 1.0F, color, color, innerAlpha, outerAlpha);
    }
  }

  /**
   * Each corner color comes from the vertical gradient at that vertex's y, with alpha scaled by
   * innerAlpha on the inner trace and by outerAlpha on the outer trace.
   */
  private void bandQuad(
      float[] inner,
      float[] outer,
      int index,
      int nextIndex,
      float top,
      float height,
      int colorTop,
      int colorBottom,
      float innerAlpha,
      float outerAlpha) {
    float innerX = inner[index * 2];
    float innerY = inner[index * 2 + 1];
    float innerNextX = inner[nextIndex * 2];
    float innerNextY = inner[nextIndex * 2 + 1];
    float outerX = outer[index * 2];
    float outerY = outer[index * 2 + 1];
    float outerNextX = outer[nextIndex * 2];
    float outerNextY = outer[nextIndex * 2 + 1];
    quad(
        innerX,
        innerY,
        scaleAlpha(lerp(colorTop, colorBottom, top, height, innerY), innerAlpha),
        outerX,
        outerY,
        scaleAlpha(lerp(colorTop, colorBottom, top, height, outerY), outerAlpha),
        outerNextX,
        outerNextY,
        scaleAlpha(lerp(colorTop, colorBottom, top, height, outerNextY), outerAlpha),
        innerNextX,
        innerNextY,
        scaleAlpha(lerp(colorTop, colorBottom, top, height, innerNextY), innerAlpha));
  }

  /**
   * Emits four vertices in a consistent winding; ensure must run before any put.
   */
  private void quad(
      float x0,
      float y0,
      int c0,
      float x1,
      float y1,
      int c1,
      float x2,
      float y2,
      int c2,
      float x3,
      float y3,
      int c3) {
    ensure(this.vertexCount + 4);
    // Uses the first triangle's cross product, or the second one when the first is nearly
    // degenerate, such as a fan quad whose first three points are in line.
    float cross = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
    if (Math.abs(cross) < 0.000001f) {
      cross = (x2 - x0) * (y3 - y0) - (y2 - y0) * (x3 - x0);
    }

    put(x0, y0, c0);
    // A positive sign reverses the order to v0, v3, v2, v1, so every emitted quad has a
    // non-positive cross product; quads with zero area keep their order.
    if (cross > 0.0f) {
      put(x3, y3, c3);
      put(x2, y2, c2);
      put(x1, y1, c1);
    } else {
      put(x1, y1, c1);
      put(x2, y2, c2);
      put(x3, y3, c3);
    }
  }

  /**
   * Does no bounds check and relies on a prior ensure.
   */
  private void put(float x, float y, int color) {
    this.positions[this.vertexCount * 2] = x;
    this.positions[this.vertexCount * 2 + 1] = y;
    this.colors[this.vertexCount] = color;
    this.vertexCount++;
  }

  /**
   * Grows to at least double; needing 132 of 128 slots gives 256 colors and 512 floats.
   */
  private void ensure(int required) {
    if (required > this.colors.length) {
      int newLength = Math.max(required, this.colors.length * 2);
      this.colors = Arrays.copyOf(this.colors, newLength);
      this.positions = Arrays.copyOf(this.positions, newLength * 2);
    }
  }

  /**
   * Interpolates each ARGB channel separately; equal colors or a non-positive length return colorA
   * unchanged.
   */
  private static int lerp(int colorA, int colorB, float origin, float length, float position) {
    if (colorA == colorB || length <= 0.0f) {
      return colorA;
    }
    // Positions outside the range clamp to the end colors; between black and white, t = 0.5
    // truncates 127.5 to 127.
    float t = Math.max(0.0f, Math.min(1.0f, (position - origin) / length));
    int a = (int) ((colorA >>> 24 & 255) + ((colorB >>> 24 & 255) - (colorA >>> 24 & 255)) * t);
    int r = (int) ((colorA >> 16 & 255) + ((colorB >> 16 & 255) - (colorA >> 16 & 255)) * t);
    int g = (int) ((colorA >> 8 & 255) + ((colorB >> 8 & 255) - (colorA >> 8 & 255)) * t);
    int b = (int) ((colorA & 255) + ((colorB & 255) - (colorA & 255)) * t);
    return a << 24 | r << 16 | g << 8 | b;
  }

  /**
   * Scales only the alpha byte, with the factor clamped to [0, 1]; 0x80FF0000 at 0.5 becomes
   * 0x40FF0000.
   */
  private static int scaleAlpha(int color, float factor) {
    return (int) ((color >>> 24 & 255) * Math.max(0.0f, Math.min(1.0f, factor))) << 24 | color & 0xFFFFFF;
  }
}
