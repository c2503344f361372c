package com.welsaro.g;

/**
 * A cosmetic item.
 */
public class Cosmetic
{
    private final String id;
    private final String name;
    private final CosmeticType type;

    protected Cosmetic(String id, String name, CosmeticType type)
    {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public CosmeticType getType()
    {
        return type;
    }

    /** Draws a model cosmetic into the layer, relative to the player's bones; nothing by default. */
    public void render(ModelLayer layer, CosmeticContext ctx)
    {
    }
}
