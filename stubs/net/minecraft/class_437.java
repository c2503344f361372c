// Stand-in for Minecraft 1.21.11 (intermediary class_437, a screen): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A full-window screen with its widgets; class_310.method_1507 sets its size and runs its init. */
public class class_437
{
    private static final int KEY_ESCAPE = 256;

    protected final class_2561 title;
    /** The screen to go back to on Escape (null: no screen). */
    protected class_437 parent;
    public int field_22789;
    public int field_22790;
    /** The screen's widgets, drawn and clicked with it (Fabric's Screens.getButtons hands this out). */
    public final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title)
    {
        this.title = title;
    }

    /** Init: called after the size is set. */
    public void method_25426()
    {
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick)
    {
        method_25420(graphics, mouseX, mouseY, partialTick);
        for (class_339 widget : widgets)
        {
            widget.method_25394(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** Background: a dark fill over the window. */
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick)
    {
        graphics.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** A press clicks the first active widget under the cursor. */
    public boolean method_25402(class_11909 click, boolean doubled)
    {
        for (class_339 widget : widgets)
        {
            if (widget.field_22763 && widget.isMouseOver(click.comp_4798(), click.comp_4799()))
            {
                widget.onClick(click.comp_4798(), click.comp_4799());
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(class_11909 click)
    {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical)
    {
        return false;
    }

    /** Escape goes back to the parent when method_25422 allows it. */
    public boolean method_25404(class_11908 input)
    {
        if (input.comp_4795() == KEY_ESCAPE && method_25422())
        {
            class_310.method_1551().method_1507(parent);
            return true;
        }
        return false;
    }

    public boolean method_25400(class_11905 character)
    {
        return false;
    }

    /** Whether Escape closes the screen. */
    public boolean method_25422()
    {
        return true;
    }

    public void method_25393()
    {
    }

    /** Called when the screen is replaced or closed. */
    public void method_25432()
    {
    }

    /** Whether the screen pauses a singleplayer game. */
    public boolean method_25421()
    {
        return true;
    }
}
