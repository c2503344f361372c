package com.welsaro.g;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The event bus: calls the {@link Subscribe} methods of registered listeners.
 */
public final class EventBus
{
    private record Handler(Object listener, Method method, Class<?> type)
    {
    }

    private final List<Handler> handlers = new ArrayList<>();

    /** Adds every public @Subscribe method of the listener that takes one event. */
    public void register(Object listener)
    {
        for (Method method : listener.getClass().getMethods())
        {
            if (!method.isAnnotationPresent(Subscribe.class) || method.getParameterCount() != 1)
                continue;
            Class<?> type = method.getParameterTypes()[0];
            if (Event.class.isAssignableFrom(type))
            {
                handlers.add(new Handler(listener, method, type));
            }
        }
    }

    /**
     * Calls every handler whose parameter accepts the event, in registration order. A handler
     * that throws is logged and the others still run.
     */
    public void post(Event event)
    {
        for (Handler handler : handlers)
        {
            if (!handler.type.isInstance(event))
                continue;
            try
            {
                handler.method.invoke(handler.listener, event);
            }
            catch (InvocationTargetException e)
            {
                Core.LOGGER.error("Event handler {} failed", handler.method, e.getCause());
            }
            catch (IllegalAccessException e)
            {
                Core.LOGGER.error("Event handler {} is not accessible", handler.method, e);
            }
        }
    }
}
