// Stand-in for Minecraft 1.21.11 (intermediary class_465, a container screen): plain in-memory replacement, not the game.
package net.minecraft;

/** A screen over slots; the slot under the cursor gets a tooltip with its item's name. */
public class class_465 extends class_437
{
    /** The slot under the cursor, or null. */
    protected class_1735 field_2787;

    public class_465(class_2561 title)
    {
        super(title);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick)
    {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        method_2380(graphics, mouseX, mouseY);
    }

    /** The hovered slot's tooltip: its item's name next to the cursor. */
    protected void method_2380(class_332 graphics, int mouseX, int mouseY)
    {
        if (field_2787 != null && field_2787.method_7681())
        {
            graphics.method_51439(class_310.method_1551().field_1772, field_2787.method_7677().method_7964(),
                    mouseX + 12, mouseY - 12, 0xFFFFFFFF, true);
        }
    }
}
