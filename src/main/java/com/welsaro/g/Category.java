package com.welsaro.g;

/**
 * Module categories, with the name the mod menu shows.
 */
public enum Category
{
    HUD("HUD"), RENDER("Render"), WORLD("World"), MISC("Misc");

    private final String label;

    Category(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }
}
