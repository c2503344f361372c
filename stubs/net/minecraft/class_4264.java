// Stand-in for Minecraft 1.21.11 (intermediary class_4264, a pressable widget): plain in-memory replacement, not the game.
package net.minecraft;

/** A widget that does something when pressed: a sprite background under its label. */
public abstract class class_4264 extends class_339
{
    private static final class_2960 SPRITE = class_2960.method_60656("widget/button");
    private static final class_2960 DISABLED = class_2960.method_60656("widget/button_disabled");
    private static final class_2960 HIGHLIGHTED = class_2960.method_60656("widget/button_highlighted");

    protected class_4264(int x, int y, int width, int height, class_2561 message)
    {
        super(x, y, width, height, message);
    }

    public abstract void press();

    @Override
    public void onClick(double mouseX, double mouseY)
    {
        press();
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick)
    {
        method_75794(graphics);
        drawMessage(graphics);
    }

    /** The background sprite, by state. */
    protected void method_75794(class_332 graphics)
    {
        class_2960 sprite = !field_22763 ? DISABLED : method_25367() ? HIGHLIGHTED : SPRITE;
        graphics.method_52706(class_10799.field_56883, sprite, method_46426(), method_46427(), method_25368(),
                method_25364());
    }
}
