package com.welsaro.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the client's own screens. The game shows one through {@link HostScreen}, which forwards its
 * lifecycle and input here.
 */
public abstract class BaseScreen
{
    private static final int KEY_ESCAPE = 256;

    protected int width;
    protected int height;
    private final List<TextField> widgets = new ArrayList<>();

    /** Sets the screen up at the given size; runs again on every init or resize. */
    public void setup(int width, int height)
    {
        this.width = width;
        this.height = height;
        // init builds the widgets again at the new positions.
        widgets.clear();
        init();
    }

    /** Builds the widgets; subclasses override it. */
    public void init()
    {
    }

    /** Draws the widgets; subclasses draw first and call this last. */
    public void render(int mouseX, int mouseY, float partialTick)
    {
        for (TextField widget : widgets)
        {
            widget.render();
        }
    }

    /** Every widget sees the click, so the others lose focus; true when one took it. */
    public boolean mouseClicked(int mouseX, int mouseY, int button)
    {
        boolean taken = false;
        for (TextField widget : widgets)
        {
            taken |= widget.click(mouseX, mouseY, button);
        }
        return taken;
    }

    public void mouseReleased(int mouseX, int mouseY, int button)
    {
    }

    public void mouseScrolled(int mouseX, int mouseY, double amount)
    {
    }

    /** Escape closes the screen; other keys go to the focused field. */
    public boolean keyPressed(int keyCode)
    {
        if (keyCode == KEY_ESCAPE)
        {
            close();
            return true;
        }
        TextField field = focused();
        return field != null && field.key(keyCode);
    }

    public boolean charTyped(char c)
    {
        TextField field = focused();
        return field != null && field.charTyped(c);
    }

    public void tick()
    {
    }

    /** Called when the screen is removed. */
    public void onClose()
    {
    }

    public boolean pausesGame()
    {
        return true;
    }

    protected <T extends TextField> T addWidget(T widget)
    {
        widgets.add(widget);
        return widget;
    }

    protected boolean inWorld()
    {
        return Core.platform().inWorld();
    }

    /** Behind a screen: a dim overlay in a world, the menu background outside one. */
    protected void drawBackground()
    {
        if (inWorld())
        {
            Draw.drawRect(0, 0, width, height, 0x80000000);
        }
        else
        {
            Draw.drawMenuBackground(width, height);
        }
    }

    protected boolean hovered(int mouseX, int mouseY, float x, float y, float w, float h)
    {
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    protected void playClick()
    {
        Core.platform().playClickSound();
    }

    protected void close()
    {
        Core.platform().closeScreen(this);
    }

    private TextField focused()
    {
        for (TextField widget : widgets)
        {
            if (widget.visible && widget.isFocused())
            {
                return widget;
            }
        }
        return null;
    }
}
