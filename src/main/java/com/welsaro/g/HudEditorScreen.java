package com.welsaro.g;

/**
 * HUD editor: every enabled HUD module is outlined where it is drawn and can be dragged to a new
 * place. Positions are stored on the modules as fractions of the screen size.
 */
public class HudEditorScreen extends BaseScreen
{
    private static final int KEY_ESCAPE = 256;
    private static final float BACK_WIDTH = 60;
    private static final float BACK_HEIGHT = 18;

    private final boolean direct;
    /** The module being dragged, and where on it the mouse took hold. */
    private Module dragging;
    private float grabX;
    private float grabY;

    /** @param direct true when opened straight from the mod-menu key rather than from the mod menu */
    public HudEditorScreen(boolean direct)
    {
        this.direct = direct;
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTick)
    {
        // In a world the HUD itself is drawn under this screen; outside one only the outlines show.
        if (!inWorld())
        {
            Draw.drawMenuBackground(width, height);
        }
        if (dragging != null)
        {
            move(mouseX, mouseY);
        }
        TextFont font = Fonts.regular(6);
        for (Module module : Core.INSTANCE.getModuleManager().getModules())
        {
            if (!editable(module))
            {
                continue;
            }
            float x = module.getX() * width;
            float y = module.getY() * height;
            boolean active = module == dragging
                || dragging == null && hovered(mouseX, mouseY, x, y, module.getWidth(), module.getHeight());
            Draw.drawRect(x, y, module.getWidth(), module.getHeight(), active ? 0x30FFFFFF : 0x18FFFFFF);
            Draw.drawRoundedOutline(x, y, module.getWidth(), module.getHeight(), 2, 1,
                active ? 0xFFFFFFFF : 0x80FFFFFF);
            font.drawString(module.getName(), x, y - font.getHeight() - 1, 0xFFFFFFFF);
        }
        Fonts.regular(7).drawCentered("Drag elements to move them", width / 2f, height - BACK_HEIGHT - 22, 0xFFB4B2C2);
        Widgets.drawButton("hud-back", "Back", backX(), backY(), BACK_WIDTH, BACK_HEIGHT, mouseX, mouseY);
        super.render(mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button)
    {
        if (hovered(mouseX, mouseY, backX(), backY(), BACK_WIDTH, BACK_HEIGHT))
        {
            playClick();
            back();
            return true;
        }
        // The last module drawn is on top, so it is the one picked up.
        for (Module module : Core.INSTANCE.getModuleManager().getModules())
        {
            float x = module.getX() * width;
            float y = module.getY() * height;
            if (button == 0 && editable(module) && hovered(mouseX, mouseY, x, y, module.getWidth(), module.getHeight()))
            {
                dragging = module;
                grabX = mouseX - x;
                grabY = mouseY - y;
            }
        }
        return dragging != null || super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void mouseReleased(int mouseX, int mouseY, int button)
    {
        if (dragging != null)
        {
            move(mouseX, mouseY);
            dragging = null;
        }
    }

    @Override
    public boolean keyPressed(int keyCode)
    {
        if (keyCode == KEY_ESCAPE)
        {
            back();
            return true;
        }
        return super.keyPressed(keyCode);
    }

    /** Enabled modules that draw a HUD element. */
    private static boolean editable(Module module)
    {
        return module.isEnabled() && module.getWidth() > 0;
    }

    /** Puts the dragged module under the mouse, kept inside the screen. */
    private void move(int mouseX, int mouseY)
    {
        float x = Math.max(0, Math.min(width - dragging.getWidth(), mouseX - grabX));
        float y = Math.max(0, Math.min(height - dragging.getHeight(), mouseY - grabY));
        dragging.setPosition(x / width, y / height);
    }

    /** Opened from the mod-menu key, the editor goes back to the mod menu; else it closes. */
    private void back()
    {
        if (direct)
        {
            Core.platform().openScreen(new ModMenuScreen());
        }
        else
        {
            close();
        }
    }

    private float backX()
    {
        return (width - BACK_WIDTH) / 2;
    }

    private float backY()
    {
        return height - BACK_HEIGHT - 8;
    }
}
