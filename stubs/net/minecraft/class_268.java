// Stand-in for Minecraft 1.21.11 (intermediary class_268, a scoreboard team): plain in-memory replacement, not the game.
package net.minecraft;

public class class_268 extends class_270
{
    public class_2561 prefix = class_2561.method_43473();
    public class_2561 suffix = class_2561.method_43473();

    /** The name between the team's prefix and suffix; with no team, the name alone. */
    public static class_5250 method_1142(class_270 team, class_2561 name)
    {
        return team == null ? class_2561.method_43473().method_10852(name) : team.decorate(name);
    }

    @Override
    public class_5250 decorate(class_2561 name)
    {
        return class_2561.method_43473().method_10852(prefix).method_10852(name).method_10852(suffix);
    }
}
