// Stand-in for Minecraft 1.21.11 (intermediary class_312, the mouse handler): plain in-memory replacement, not the game.
package net.minecraft;

/** Routes mouse input to the open screen, or to key mappings and the player's turn when none is open. */
public class class_312
{
    private double x;
    private double y;

    /** Moves the cursor, in GUI (scaled) coordinates. */
    public void setCursor(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public double x()
    {
        return x;
    }

    public double y()
    {
        return y;
    }

    /** A mouse move: with a screen open the cursor moves, else it turns the player. */
    public void move(long window, double deltaX, double deltaY)
    {
        class_310 client = class_310.method_1551();
        if (client.field_1755 != null)
        {
            setCursor(x + deltaX, y + deltaY);
        }
        else if (client.field_1724 != null)
        {
            client.field_1724.method_5872(deltaX, deltaY);
        }
    }

    /** A button event; action 1 = press, 0 = release. */
    public void method_1601(long window, class_11910 input, int action)
    {
        class_437 screen = class_310.method_1551().field_1755;
        class_3675.class_306 key = new class_3675.class_306(class_3675.class_307.field_1672, input.comp_4801());
        if (action == 0) class_304.release(key);
        if (screen != null)
        {
            class_11909 click = new class_11909(x, y, input);
            if (action == 1) screen.method_25402(click, false);
            else screen.method_25406(click);
        }
        else if (action == 1)
        {
            class_304.press(key);
        }
    }

    /** A wheel turn goes to the open screen. */
    public void scroll(long window, double horizontal, double vertical)
    {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen != null) screen.method_25401(x, y, horizontal, vertical);
    }
}
