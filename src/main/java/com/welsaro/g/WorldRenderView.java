package com.welsaro.g;

import org.joml.Matrix4f;

/**
 * The world camera captured during a frame, so waypoint markers can be projected onto the screen.
 * viewProjection is projection times view.
 */
public record WorldRenderView(String dimensionKey, int width, int height,
                 double cameraX, double cameraY, double cameraZ, Matrix4f viewProjection)
{
    /**
     * Builds a view from column-major 4x4 matrices. Throws IllegalArgumentException when they
     * cannot be used: not 16 values, a value that is not finite, or a singular product.
     */
    public static WorldRenderView fromMatrices(String worldKey, String dimensionKey, int screenWidth, int screenHeight,
                                  double camX, double camY, double camZ, float[] projection, float[] view)
    {
        if (projection.length != 16 || view.length != 16)
            throw new IllegalArgumentException("matrices must hold 16 values");
        for (int i = 0; i < 16; i++)
        {
            if (!Float.isFinite(projection[i]) || !Float.isFinite(view[i]))
                throw new IllegalArgumentException("matrix value is not finite");
        }
        Matrix4f combined = new Matrix4f().set(projection).mul(new Matrix4f().set(view));
        float determinant = combined.determinant();
        if (determinant == 0.0F || !Float.isFinite(determinant))
            throw new IllegalArgumentException("view-projection matrix is singular");
        return new WorldRenderView(dimensionKey, screenWidth, screenHeight, camX, camY, camZ, combined);
    }
}
