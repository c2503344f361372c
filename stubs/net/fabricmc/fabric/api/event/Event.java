// Stand-in for Fabric API (net.fabricmc.fabric.api.event.Event): plain in-memory replacement, not Fabric.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** Holds an event's callbacks in registration order; the stand-in game invokes them. */
public class Event<T>
{
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener)
    {
        listeners.add(listener);
    }

    /** The registered callbacks, in the order they were registered. */
    public List<T> listeners()
    {
        return listeners;
    }
}
