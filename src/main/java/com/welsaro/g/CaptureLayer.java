package com.welsaro.g;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_591;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A {@link ModelLayer} that captures geometry relative to a player model's bones.
 *
 * <p>Corners are transformed by the layer's own matrix stack when added and
 * buffered in plain arrays: solid quads grouped by texture, glow quads apart.
 * The buffered quads are later written to vertex consumers by
 * {@link #emitSolid} and {@link #emitGlow}.
 */
public final class CaptureLayer extends ModelLayer {

    /** One material's quads, stored as parallel arrays (4 vertices per quad). */
    public static final class Quads {
        /** xyz per vertex, 4 vertices per quad. */
        public float[] positions = new float[12 * 16];
        /** Flat normal per quad. */
        public float[] normals = new float[3 * 16];
        /** ARGB per vertex. */
        public int[] colors = new int[16 * 4];
        /** UV pair per vertex. */
        public float[] uvs = new float[8 * 16];
        public int count;

        public boolean isEmpty() {
            return count == 0;
        }

        public void add(Vector3f p0, Vector3f p1, Vector3f p2, Vector3f p3,
                        Vector3f normal, int[] argb, float[] uv) {
            // Grows only when full; capacity doubles from 16 quads, e.g. 16 → 32 → 64. An empty
            // Quads never reaches zero count here because it starts with 16 slots.
            if (count * 4 == colors.length) {
                // count is the current capacity at this point, since colors holds 4 entries per
                // quad.
                int cap = count * 2;
                positions = Arrays.copyOf(positions, cap * 12);
                normals = Arrays.copyOf(normals, cap * 3);
                colors = Arrays.copyOf(colors, cap * 4);
                uvs = Arrays.copyOf(uvs, cap * 8);
            }
            int pBase = count * 12;
            Vector3f[] corners = {p0, p1, p2, p3};
            for (int v = 0; v < 4; v++) {
                positions[pBase + v * 3] = corners[v].x;
                positions[pBase + v * 3 + 1] = corners[v].y;
                positions[pBase + v * 3 + 2] = corners[v].z;
            }
            normals[count * 3] = normal.x;
            normals[count * 3 + 1] = normal.y;
            normals[count * 3 + 2] = normal.z;
            // argb must hold at least 4 entries, one per corner.
            System.arraycopy(argb, 0, colors, count * 4, 4);
            if (uv != null) {
                System.arraycopy(uv, 0, uvs, count * 8, 8);
            } else {
                // Without UVs every corner samples the texel centre, 0.5, which on the 1×1 white
                // texture gives plain white.
                Arrays.fill(uvs, count * 8, count * 8 + 8, 0.5f);
            }
            count++;
        }
    }

    private final class_591 model;
    private final class_4587 stack = new class_4587();
    private final Map<class_2960, Quads> solid = new LinkedHashMap<>();
    private final Quads glow = new Quads();

    private boolean glowing;
    private class_2960 texture;

    public CaptureLayer(class_591 model) {
        this.model = model;
    }

    /** Solid quads grouped by texture ({@code null} = flat/white). */
    public Map<class_2960, Quads> solid() {
        return solid;
    }

    /** Glow quads (rendered without texturing). */
    public Quads glow() {
        return glow;
    }

    @Override
    public void attach(ModelLayer.Bone bone) {
        // Applies the bone's model-part transform to the stack; the body is the fallback.
        switch (bone) {
            case HEAD -> model.field_3398.method_22703(stack);
            case RIGHT_ARM -> model.field_3401.method_22703(stack);
            case LEFT_ARM -> model.field_27433.method_22703(stack);
            case RIGHT_LEG -> model.field_3392.method_22703(stack);
            case LEFT_LEG -> model.field_3397.method_22703(stack);
            default -> model.field_3391.method_22703(stack);
        }
    }

    @Override
    public void push() {
        stack.method_22903();
    }

    @Override
    public void pop() {
        stack.method_22909();
    }

    @Override
    public void translate(float x, float y, float z) {
        stack.method_46416(x, y, z);
    }

    @Override
    public void rotate(float degrees, float x, float y, float z) {
        // The shared quaternion is reset to identity each call, so no rotation carries over
        // between calls.
        stack.method_22907(rotation.identity().rotateAxis((float) Math.toRadians(degrees), x, y, z));
    }

    @Override
    public void scale(float x, float y, float z) {
        stack.method_22905(x, y, z);
    }

    @Override
    public void quad(float x1, float y1, float z1, int rgb1,
                     float x2, float y2, float z2, int rgb2,
                     float x3, float y3, float z3, int rgb3,
                     float x4, float y4, float z4, int rgb4) {
        // Scratch arrays are reused per call; add copies values out, so the next quad may
        // overwrite them.
        float[] p = scratchPositions;
        p[0] = x1;
        p[1] = y1;
        p[2] = z1;
        p[3] = x2;
        p[4] = y2;
        p[5] = z2;
        p[6] = x3;
        p[7] = y3;
        p[8] = z3;
        p[9] = x4;
        p[10] = y4;
        p[11] = z4;
        int[] c = scratchColors;
        c[0] = rgb1;
        c[1] = rgb2;
        c[2] = rgb3;
        c[3] = rgb4;
        add(p, c, null, null);
    }

    @Override
    public void texturedQuad(float[] positions, float[] uvs, int[] colors) {
        // UVs are dropped when no texture is set, so such quads fall into the white group with
        // centre UVs.
        add(positions, colors, texture == null ? null : uvs, texture);
    }

    @Override
    public void texture(Texture texture) {
        // Textures of any other kind map to null and are drawn flat.
        this.texture = texture instanceof ModernPlatform.ModernTexture mt ? mt.id() : null;
    }

    @Override
    public boolean litByGame() {
        return true;
    }

    // ---- reusable corner scratch ----
    private final float[] scratchPositions = new float[12];
    private final int[] scratchColors = new int[4];
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f v0 = new Vector3f();
    private final Vector3f v1 = new Vector3f();
    private final Vector3f v2 = new Vector3f();
    private final Vector3f v3 = new Vector3f();
    private final Vector3f normal = new Vector3f();
    private final Vector3f scratchB = new Vector3f();

    /**
     * Transforms the four corners by the current stack, computes the flat normal,
     * and buffers them into the solid or glow accumulator.
     */
    private void add(float[] p, int[] argb, float[] uv, class_2960 tex) {
        // Corners are baked with the layer's own stack here; emit only applies the render pose on
        // top.
        Matrix4f world = stack.method_23760().method_23761();
        world.transformPosition(p[0], p[1], p[2], v0);
        world.transformPosition(p[3], p[4], p[5], v1);
        world.transformPosition(p[6], p[7], p[8], v2);
        world.transformPosition(p[9], p[10], p[11], v3);

        // Normal from the first triangle; if it is degenerate (e.g. v0 equals v1) the second
        // triangle is tried.
        normal.set(v1).sub(v0).cross(scratchB.set(v2).sub(v0));
        if (normal.lengthSquared() < 1.0e-12f) {
            normal.set(v2).sub(v0).cross(scratchB.set(v3).sub(v0));
        }
        if (normal.lengthSquared() < 1.0e-12f) {
            // With both triangles degenerate, a fixed downward normal avoids normalizing a zero
            // vector into NaN.
            normal.set(0, -1, 0);
        }
        normal.normalize();

        if (glowing) {
            // Glow has no texture; emit raw ARGB quads.
            glow.add(v0, v1, v2, v3, normal, argb, null);
        } else {
            // LinkedHashMap keeps textures in first-use order, so submission order is stable
            // across frames.
            solid.computeIfAbsent(tex, t -> new Quads()).add(v0, v1, v2, v3, normal, argb, uv);
        }
    }

    @Override
    public void setGlow(boolean glow) {
        this.glowing = glow;
    }

    /** Emits solid quads with texture, overlay, {@code light} and normal. */
    public static void emitSolid(Quads quads, class_4587.class_4665 pose,
                                 class_4588 consumer, int light) {
        Matrix3f normalPose = pose.method_23762();
        // One vector per call, reused for every quad's transformed normal.
        Vector3f n = new Vector3f();
        float[] positions = quads.positions;
        float[] uvs = quads.uvs;
        int[] colors = quads.colors;
        for (int q = 0; q < quads.count; q++) {
            n.set(quads.normals[q * 3], quads.normals[q * 3 + 1], quads.normals[q * 3 + 2]);
            // Normals are transformed by the pose's normal matrix and renormalized since scaling
            // changes their length.
            normalPose.transform(n).normalize();
            for (int v = 0; v < 4; v++) {
                int i = q * 4 + v;
                consumer.method_56824(pose, positions[i * 3], positions[i * 3 + 1], positions[i * 3 + 2])
                        .method_39415(colors[i])
                        .method_22913(uvs[i * 2], uvs[i * 2 + 1])
                        .method_22922(class_4608.field_21444)
                        .method_60803(light)
                        .method_22914(n.x, n.y, n.z);
            }
        }
    }

    /**
     * Emits glow quads with position and colour only, each quad written twice
     * (forward and reversed vertex order) so both faces are drawn.
     */
    public static void emitGlow(Quads quads, class_4587.class_4665 pose,
                                class_4588 consumer) {
        float[] positions = quads.positions;
        int[] colors = quads.colors;
        for (int q = 0; q < quads.count; q++) {
            // Forward then reversed winding.
            for (int v = 0; v < 4; v++) {
                int i = q * 4 + v;
                consumer.method_56824(pose, positions[i * 3], positions[i * 3 + 1], positions[i * 3 + 2])
                        .method_39415(colors[i]);
            }
            // The reversed copy gives the opposite winding, so backface culling still shows one
            // face.
            for (int v = 3; v >= 0; v--) {
                int i = q * 4 + v;
                consumer.method_56824(pose, positions[i * 3], positions[i * 3 + 1], positions[i * 3 + 2])
                        .method_39415(colors[i]);
            }
        }
    }
}
