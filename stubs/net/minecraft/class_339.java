// Stand-in for Minecraft 1.21.11 (intermediary class_339, a clickable widget): plain in-memory replacement, not the game.
package net.minecraft;

/** A rectangle on a screen with a label, an active flag and a hover state taken from the last draw. */
public abstract class class_339
{
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    protected final class_2561 message;
    public boolean field_22763 = true;
    private boolean hovered;

    protected class_339(int x, int y, int width, int height, class_2561 message)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426()
    {
        return x;
    }

    public int method_46427()
    {
        return y;
    }

    public int method_25368()
    {
        return width;
    }

    public int method_25364()
    {
        return height;
    }

    public boolean method_25367()
    {
        return hovered;
    }

    public boolean isMouseOver(double mouseX, double mouseY)
    {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** Draws the widget, noting first whether the cursor is over it. */
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick)
    {
        hovered = isMouseOver(mouseX, mouseY);
        method_48579(graphics, mouseX, mouseY, partialTick);
    }

    /** The widget's own drawing. */
    protected abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick);

    /** A press on the widget (the screen checks it is active and under the cursor). */
    public void onClick(double mouseX, double mouseY)
    {
    }

    /** The label, centred, white when active and grey when not. */
    protected void drawMessage(class_332 graphics)
    {
        class_327 font = class_310.method_1551().field_1772;
        graphics.method_51439(font, message, x + (width - font.method_27525(message)) / 2, y + (height - 8) / 2,
                field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    }
}
