// Stand-in for Minecraft 1.21.11 (intermediary class_357, a slider): plain in-memory replacement, not the game.
package net.minecraft;

/** A widget holding a value from 0 to 1, set by clicking along its track. */
public class class_357 extends class_339
{
    private static final class_2960 TRACK = class_2960.method_60656("widget/slider");
    private static final class_2960 HANDLE = class_2960.method_60656("widget/slider_handle");
    private static final int HANDLE_WIDTH = 8;
    protected double value;

    public class_357(int x, int y, int width, int height, class_2561 message, double value)
    {
        super(x, y, width, height, message);
        this.value = value;
    }

    /** The track, then the handle at the value, then the label. */
    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick)
    {
        graphics.method_52707(class_10799.field_56883, TRACK, method_46426(), method_46427(), method_25368(),
                method_25364(), -1);
        int handleX = method_46426() + (int) (value * (method_25368() - HANDLE_WIDTH));
        graphics.method_52707(class_10799.field_56883, HANDLE, handleX, method_46427(), HANDLE_WIDTH,
                method_25364(), -1);
        drawMessage(graphics);
    }

    @Override
    public void onClick(double mouseX, double mouseY)
    {
        double along = (mouseX - (method_46426() + HANDLE_WIDTH / 2.0)) / (method_25368() - HANDLE_WIDTH);
        value = Math.max(0.0, Math.min(1.0, along));
    }
}
