package com.welsaro.g;

/**
 * Cosmetic types.
 */
public enum CosmeticType
{
    /** Drawn by vanilla's cape layer through a texture swap, not as a model. */
    CAPE(false);

    private final boolean model;

    CosmeticType(boolean model)
    {
        this.model = model;
    }

    /** True for cosmetics the player layer ({@link CosmeticsLayer}) draws as geometry. */
    public boolean isModel()
    {
        return model;
    }
}
