package com.welsaro.g;

/**
 * Cosmetic types.
 */
public enum r
{
    /** Drawn by vanilla's cape layer through a texture swap, not as a model. */
    CAPE(false);

    private final boolean model;

    r(boolean model)
    {
        this.model = model;
    }

    /** True for cosmetics the player layer ({@link hy}) draws as geometry. */
    public boolean isModel()
    {
        return model;
    }
}
