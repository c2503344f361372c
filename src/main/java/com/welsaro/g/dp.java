package com.welsaro.g;

import java.util.List;
import java.util.function.Supplier;

/**
 * A choice among strings. The options may be fixed or read each time (e.g. audio devices).
 */
public final class dp
{
    private final String name;
    private final Supplier<List<String>> options;
    private String value;

    public dp(String name, String defaultValue, String... options)
    {
        this(name, defaultValue, () -> List.of(options));
    }

    public dp(String name, String defaultValue, Supplier<List<String>> options)
    {
        this.name = name;
        this.value = defaultValue;
        this.options = options;
    }

    public String getName()
    {
        return name;
    }

    public String get()
    {
        return value;
    }

    public void set(String value)
    {
        this.value = value;
    }

    public boolean is(String value)
    {
        return this.value.equals(value);
    }
}
