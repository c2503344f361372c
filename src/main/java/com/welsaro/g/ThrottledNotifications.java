package com.welsaro.g;

import java.util.HashMap;
import java.util.Map;

/**
 * Notifications that must not repeat too often.
 */
public final class ThrottledNotifications
{
    /** When each key last sent its notification. */
    private static final Map<String, Long> LAST_SENT = new HashMap<>();

    private ThrottledNotifications()
    {
    }

    /** Pushes the notification unless this key sent one less than intervalMs ago. */
    public static void notifyThrottled(String key, String title, String message, long intervalMs)
    {
        long now = System.currentTimeMillis();
        Long last = LAST_SENT.get(key);
        if (last != null && now - last < intervalMs)
        {
            return;
        }
        LAST_SENT.put(key, now);
        Core.INSTANCE.getNotificationManager().push(title, message);
    }
}
