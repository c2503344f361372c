package com.welsaro.g;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Notification manager: toasts stacked in the top-right corner until their time runs out. Used on
 * the main thread only.
 */
public final class NotificationManager
{
    private static final long DEFAULT_DURATION = 4000L;
    private static final float WIDTH = 180;
    private static final float HEIGHT = 30;
    private static final float MARGIN = 6;

    private final List<Notification> live = new ArrayList<>();

    public void push(String title, String message)
    {
        push(title, message, Notification.Kind.INFO);
    }

    public void push(String title, String message, Notification.Kind kind)
    {
        live.add(new Notification(title, message, kind, null, DEFAULT_DURATION));
    }

    /** A toast showing the head of the player id (may be null) for time ms. */
    public void push(String title, String message, UUID id, long time)
    {
        live.add(new Notification(title, message, Notification.Kind.INFO, id, time));
    }

    /** Drops timed-out toasts and tells whether any is left. */
    public boolean isEmpty()
    {
        long now = System.currentTimeMillis();
        live.removeIf(notification -> notification.isExpired(now));
        return live.isEmpty();
    }

    /** Draws the live toasts, newest last, down from the top-right corner. */
    public void render(int screenWidth)
    {
        float x = screenWidth - WIDTH - MARGIN;
        float y = MARGIN;
        TextFont titleFont = Fonts.bold(8);
        TextFont messageFont = Fonts.regular(7);
        for (Notification notification : live)
        {
            Draw.drawRoundedRect(x, y, WIDTH, HEIGHT, 6, 0xE6181720);
            if (notification.kind == Notification.Kind.ERROR)
            {
                Draw.drawRoundedRect(x, y, 3, HEIGHT, 1.5f, 0xFFE5484D);
            }
            float textX = x + 8;
            if (notification.uuid != null)
            {
                Draw.drawHead(notification.uuid, x + 7, y + 7, 16);
                textX = x + 29;
            }
            float textWidth = x + WIDTH - 6 - textX;
            titleFont.drawString(titleFont.trim(notification.title, textWidth), textX, y + 5, 0xFFFFFFFF);
            messageFont.drawString(messageFont.trim(notification.message, textWidth), textX, y + 17, 0xFFB4B2C2);
            y += HEIGHT + 4;
        }
    }
}
