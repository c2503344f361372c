package com.welsaro.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every module. A module with a width above 0 is also a HUD element, drawn at its
 * position (fractions of the screen size).
 */
public abstract class Module
{
    private final String name;
    private final String description;
    private final Category category;
    private final float defaultX;
    private final float defaultY;
    private float x;
    private float y;
    private final List<Object> settings = new ArrayList<>();
    private char icon;
    private boolean clientFeature;
    private boolean defaultEnabled;
    private boolean enabled;

    protected Module(String name, String description, Category category, float defaultX, float defaultY)
    {
        this.name = name;
        this.description = description;
        this.category = category;
        this.defaultX = defaultX;
        this.defaultY = defaultY;
        this.x = defaultX;
        this.y = defaultY;
    }

    /** Adds a setting (BooleanSetting, ChoiceSetting, NumberSetting or KeySetting) and returns it. */
    protected <T> T register(T setting)
    {
        settings.add(setting);
        return setting;
    }

    protected void setIcon(char icon)
    {
        this.icon = icon;
    }

    /** Marks a feature of the client itself rather than a game tweak. */
    protected void setClientFeature()
    {
        clientFeature = true;
    }

    protected void setDefaultEnabled(boolean enabled)
    {
        defaultEnabled = enabled;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public Category getCategory()
    {
        return category;
    }

    /** The settings in the order they were registered. */
    public List<Object> getSettings()
    {
        return settings;
    }

    public boolean isDefaultEnabled()
    {
        return defaultEnabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public void setPosition(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    /** True while the HUD editor is open. */
    public boolean isEditorOpen()
    {
        return Core.platform() != null && Core.platform().currentScreen() instanceof HudEditorScreen;
    }

    /** 0 means the module draws no HUD element. */
    public int getWidth()
    {
        return 0;
    }

    public int getHeight()
    {
        return 0;
    }

    public void render(float partialTicks)
    {
    }
}
