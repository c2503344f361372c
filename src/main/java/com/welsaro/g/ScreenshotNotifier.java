package com.welsaro.g;

/** Turns the game's screenshot-saved chat line into a notification. */
public final class ScreenshotNotifier
{
    private ScreenshotNotifier()
    {
    }

    /** Both arguments are null when the game gave no file name. */
    public static void onSaved(String absolutePath, String fileName)
    {
        Core.INSTANCE.getNotificationManager().push("Screenshot saved",
                fileName == null ? "Saved to the screenshots folder" : fileName);
    }
}
