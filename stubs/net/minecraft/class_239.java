// Stand-in for Minecraft 1.21.11 (intermediary class_239, what the crosshair hits): plain in-memory replacement, not the game.
package net.minecraft;

public abstract class class_239
{
    private final class_243 location;

    protected class_239(class_243 location)
    {
        this.location = location;
    }

    public class_243 method_17784() { return location; }
}
