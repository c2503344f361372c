// Stand-in for Minecraft 1.21.11 (intermediary class_1291, a status effect): plain in-memory replacement, not the game.
package net.minecraft;

public class class_1291
{
    private final class_2561 name;

    public class_1291(String name)
    {
        this.name = class_2561.method_43470(name);
    }

    public class_2561 method_5560() { return name; }
}
