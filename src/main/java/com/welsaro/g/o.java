package com.welsaro.g;

/**
 * A cosmetic item.
 */
public class o
{
    private final String id;
    private final String name;
    private final r type;

    protected o(String id, String name, r type)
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

    public r getType()
    {
        return type;
    }

    /** Draws a model cosmetic into the layer, relative to the player's bones; nothing by default. */
    public void render(ac layer, ab ctx)
    {
    }
}
