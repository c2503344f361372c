package com.welsaro.g;

import java.util.function.BooleanSupplier;

/**
 * A key bind: a GLFW key code, an {@link MouseButtons#mouse} code, or -1 when unbound.
 */
public final class KeySetting
{
    private final String name;
    private int key;
    private BooleanSupplier visible = () -> true;

    public KeySetting(String name, int defaultKey)
    {
        this.name = name;
        this.key = defaultKey;
    }

    public String getName()
    {
        return name;
    }

    public int get()
    {
        return key;
    }

    public void set(int key)
    {
        this.key = key;
    }

    public boolean isBound()
    {
        return key != -1;
    }

    public boolean isVisible()
    {
        return visible.getAsBoolean();
    }

    /** Shows the setting only while the condition holds. */
    public void visibleWhen(BooleanSupplier condition)
    {
        this.visible = condition;
    }
}
