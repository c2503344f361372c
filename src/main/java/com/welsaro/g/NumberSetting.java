package com.welsaro.g;

import java.util.function.BooleanSupplier;

/**
 * A number slider from min to max in steps.
 */
public final class NumberSetting
{
    private final String name;
    private final double min;
    private final double max;
    private final double step;
    private double value;
    private BooleanSupplier visible = () -> true;

    public NumberSetting(String name, double value, double min, double max, double step)
    {
        this.name = name;
        this.value = value;
        this.min = min;
        this.max = max;
        this.step = step;
    }

    public String getName()
    {
        return name;
    }

    public double get()
    {
        return value;
    }

    public float getFloat()
    {
        return (float) value;
    }

    public void set(double value)
    {
        this.value = value;
    }

    /** Moves the value by that many steps, kept on the step grid and within min and max. */
    public void step(int steps)
    {
        double stepped = min + Math.round((value - min) / step + steps) * step;
        value = Math.max(min, Math.min(max, stepped));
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
