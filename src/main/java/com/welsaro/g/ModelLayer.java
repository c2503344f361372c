package com.welsaro.g;

/**
 * A drawing layer for model geometry attached to a player's bones. Positions are in model units,
 * colours ARGB.
 */
public abstract class ModelLayer
{
    public enum Bone
    {
        HEAD, BODY, RIGHT_ARM, LEFT_ARM, RIGHT_LEG, LEFT_LEG
    }

    /** Moves the layer onto the bone, so what follows is drawn relative to it. */
    public abstract void attach(Bone bone);

    public abstract void push();

    public abstract void pop();

    public abstract void translate(float x, float y, float z);

    /** Rotates by the angle in degrees around the axis (x, y, z). */
    public abstract void rotate(float degrees, float x, float y, float z);

    public abstract void scale(float x, float y, float z);

    /** An untextured quad with one colour per corner. */
    public abstract void quad(float x1, float y1, float z1, int rgb1,
                              float x2, float y2, float z2, int rgb2,
                              float x3, float y3, float z3, int rgb3,
                              float x4, float y4, float z4, int rgb4);

    /** 12 position floats, 8 UVs and 4 colours, one quad. */
    public abstract void texturedQuad(float[] positions, float[] uvs, int[] colors);

    /** The texture the following textured quads use. */
    public abstract void texture(Texture texture);

    /** Whether the game lights the quads. */
    public abstract boolean litByGame();

    /** Glow quads are drawn unlit and untextured. */
    public abstract void setGlow(boolean glow);
}
