package com.welsaro.g;

import java.util.List;
import java.util.function.Supplier;

/**
 * A choice among strings. The options may be fixed or read each time (e.g. audio devices).
 */
public final class ChoiceSetting
{
    private final String name;
    private final Supplier<List<String>> options;
    private String value;

    public ChoiceSetting(String name, String defaultValue, String... options)
    {
        this(name, defaultValue, () -> List.of(options));
    }

    public ChoiceSetting(String name, String defaultValue, Supplier<List<String>> options)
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

    /** Moves to the next option, from the last back to the first; to the first when the value is not listed. */
    public void next()
    {
        List<String> list = options.get();
        if (!list.isEmpty())
        {
            value = list.get((list.indexOf(value) + 1) % list.size());
        }
    }

    public boolean is(String value)
    {
        return this.value.equals(value);
    }
}
