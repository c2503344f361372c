// Stand-in for Minecraft 1.21.11 (intermediary class_266, a scoreboard objective): plain in-memory replacement, not the game.
package net.minecraft;

public class class_266
{
    private final class_269 scoreboard;
    private final class_2561 displayName;
    /** Null when the objective has no number format of its own. */
    public class_9022 numberFormat;

    public class_266(class_269 scoreboard, class_2561 displayName)
    {
        this.scoreboard = scoreboard;
        this.displayName = displayName;
    }

    public class_269 method_1117() { return scoreboard; }

    public class_9022 method_55380(class_9022 fallback) { return numberFormat != null ? numberFormat : fallback; }

    public class_2561 method_1114() { return displayName; }
}
