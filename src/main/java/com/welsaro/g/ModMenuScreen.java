package com.welsaro.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Mod menu: a panel with one tab per category and, for the chosen category, a block per module.
 * A block's header row turns the module on or off; under it each visible setting has its control
 * at the right: a switch (on/off), a box that moves to the next option (choice), - and + (number)
 * or a box that takes the next key pressed (key; Escape or Backspace unbinds).
 */
public class ModMenuScreen extends BaseScreen
{
    private static final int KEY_ESCAPE = 256;
    private static final int KEY_BACKSPACE = 259;
    private static final float TAB_WIDTH = 58;
    private static final float TAB_STEP = 62;
    private static final float TAB_HEIGHT = 14;
    private static final float HUD_WIDTH = 56;
    /** Height of a module's header row and of each setting line under it. */
    private static final float ROW = 24;
    private static final float SETTING = 14;
    private static final float GAP = 4;
    private static final float CONTROL_WIDTH = 70;
    private static final int LABEL = 0xFFB4B2C2;

    private Category category = Category.values()[0];
    private float scroll;
    /** Height of the chosen category's blocks, measured on each render. */
    private float contentHeight;
    /** The key setting waiting for a key press, or null. */
    private KeySetting binding;

    // The layout, set by init from the screen size.
    private float panelX;
    private float panelY;
    private float panelWidth;
    private float panelHeight;
    private float listX;
    private float listWidth;
    private float listTop;
    private float listBottom;

    @Override
    public void init()
    {
        panelWidth = Math.min(320, width - 16);
        panelHeight = Math.min(220, height - 16);
        panelX = (width - panelWidth) / 2;
        panelY = (height - panelHeight) / 2;
        listX = panelX + 8;
        listWidth = panelWidth - 16;
        listTop = panelY + 50;
        listBottom = panelY + panelHeight - 8;
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTick)
    {
        drawBackground();
        Widgets.drawPanel(panelX, panelY, panelWidth, panelHeight);
        Fonts.bold(10).drawString("Mods", panelX + 10, panelY + 10, 0xFFFFFFFF);
        Widgets.drawButton("modmenu-hud", "Edit HUD", hudX(), panelY + 6, HUD_WIDTH, 18, mouseX, mouseY);
        Widgets.drawClose("modmenu-close", closeX(), panelY + 6, mouseX, mouseY);
        TextFont tabFont = Fonts.medium(7);
        Category[] categories = Category.values();
        for (int i = 0; i < categories.length; i++)
        {
            float x = tabX(i);
            boolean chosen = categories[i] == category;
            Draw.drawRoundedRect(x, panelY + 30, TAB_WIDTH, TAB_HEIGHT, 4, chosen ? 0xFF7C5CFF
                : hovered(mouseX, mouseY, x, panelY + 30, TAB_WIDTH, TAB_HEIGHT) ? 0xFF2E2B42 : 0xFF1E1D28);
            tabFont.drawCentered(categories[i].getLabel(), x + TAB_WIDTH / 2,
                panelY + 30 + (TAB_HEIGHT - tabFont.getHeight()) / 2, 0xFFFFFFFF);
        }
        Draw.scissor(listX, listTop, listWidth, listBottom - listTop);
        // Outside the list band nothing in the list shows as hovered.
        list(inList(mouseY) ? mouseX : -1, mouseY, false);
        Draw.endScissor();
        super.render(mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button)
    {
        if (binding != null)
        {
            binding.set(MouseButtons.mouse(button));
            binding = null;
            return true;
        }
        if (Widgets.isCloseHovered(closeX(), panelY + 6, mouseX, mouseY))
        {
            playClick();
            close();
            return true;
        }
        if (hovered(mouseX, mouseY, hudX(), panelY + 6, HUD_WIDTH, 18))
        {
            playClick();
            Core.platform().openScreen(new HudEditorScreen(false));
            return true;
        }
        Category[] categories = Category.values();
        for (int i = 0; i < categories.length; i++)
        {
            if (hovered(mouseX, mouseY, tabX(i), panelY + 30, TAB_WIDTH, TAB_HEIGHT))
            {
                playClick();
                category = categories[i];
                scroll = 0;
                return true;
            }
        }
        if (inList(mouseY) && list(mouseX, mouseY, true))
        {
            playClick();
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void mouseScrolled(int mouseX, int mouseY, double amount)
    {
        float max = Math.max(0, contentHeight - (listBottom - listTop));
        scroll = Math.max(0, Math.min(max, scroll - (float) amount * 16));
    }

    @Override
    public boolean keyPressed(int keyCode)
    {
        if (binding != null)
        {
            binding.set(keyCode == KEY_ESCAPE || keyCode == KEY_BACKSPACE ? -1 : keyCode);
            binding = null;
            return true;
        }
        return super.keyPressed(keyCode);
    }

    /**
     * Walks the chosen category's blocks top to bottom, drawing them, or when click is set,
     * applying the click at (mouseX, mouseY) to the control under it; true when one took it.
     */
    private boolean list(int mouseX, int mouseY, boolean click)
    {
        float y = listTop - scroll;
        for (Module module : Core.INSTANCE.getModuleManager().getModules())
        {
            if (module.getCategory() != category)
            {
                continue;
            }
            List<Object> settings = new ArrayList<>();
            for (Object setting : module.getSettings())
            {
                if (visible(setting))
                {
                    settings.add(setting);
                }
            }
            if (click && hovered(mouseX, mouseY, listX, y, listWidth, ROW))
            {
                module.setEnabled(!module.isEnabled());
                return true;
            }
            if (!click)
            {
                drawModule(module, y, settings.size(), mouseX, mouseY);
            }
            float settingY = y + ROW;
            for (Object setting : settings)
            {
                if (click && clickSetting(setting, settingY, mouseX, mouseY))
                {
                    return true;
                }
                if (!click)
                {
                    drawSetting(setting, settingY, mouseX, mouseY);
                }
                settingY += SETTING;
            }
            y = settingY + GAP;
        }
        contentHeight = y + scroll - listTop;
        return false;
    }

    private void drawModule(Module module, float y, int settings, int mouseX, int mouseY)
    {
        boolean hover = hovered(mouseX, mouseY, listX, y, listWidth, ROW);
        Draw.drawRoundedRect(listX, y, listWidth, ROW + settings * SETTING, 5, hover ? 0xFF22202E : 0xFF1A1926);
        Fonts.semibold(8).drawString(module.getName(), listX + 6, y + 4, 0xFFFFFFFF);
        TextFont font = Fonts.regular(6);
        font.drawString(font.trim(module.getDescription(), listWidth - 44), listX + 6, y + 14, LABEL);
        drawSwitch(listX + listWidth - 26, y + 7, module.isEnabled());
    }

    private void drawSetting(Object setting, float y, int mouseX, int mouseY)
    {
        TextFont font = Fonts.regular(7);
        float textY = y + (SETTING - font.getHeight()) / 2;
        float x = controlX();
        if (setting instanceof BooleanSetting toggle)
        {
            font.drawString(toggle.getName(), listX + 12, textY, LABEL);
            drawSwitch(listX + listWidth - 26, y + 2, toggle.get());
        }
        else if (setting instanceof ChoiceSetting choice)
        {
            font.drawString(choice.getName(), listX + 12, textY, LABEL);
            drawBox(choice.get(), x, y + 1, CONTROL_WIDTH, mouseX, mouseY);
        }
        else if (setting instanceof NumberSetting number)
        {
            font.drawString(number.getName(), listX + 12, textY, LABEL);
            drawBox("-", x, y + 1, 12, mouseX, mouseY);
            drawBox("+", x + CONTROL_WIDTH - 12, y + 1, 12, mouseX, mouseY);
            double value = number.get();
            String shown = value % 1 == 0 ? String.valueOf((long) value)
                : String.valueOf(Math.round(value * 100) / 100.0);
            font.drawCentered(shown, x + CONTROL_WIDTH / 2, textY, 0xFFFFFFFF);
        }
        else if (setting instanceof KeySetting key)
        {
            font.drawString(key.getName(), listX + 12, textY, LABEL);
            drawBox(key == binding ? "Press a key..." : keyName(key.get()), x, y + 1, CONTROL_WIDTH, mouseX, mouseY);
        }
    }

    private boolean clickSetting(Object setting, float y, int mouseX, int mouseY)
    {
        float x = controlX();
        if (setting instanceof BooleanSetting toggle && hovered(mouseX, mouseY, listX + listWidth - 26, y + 2, 20, 10))
        {
            toggle.set(!toggle.get());
            return true;
        }
        if (setting instanceof ChoiceSetting choice && hovered(mouseX, mouseY, x, y + 1, CONTROL_WIDTH, 12))
        {
            choice.next();
            return true;
        }
        if (setting instanceof NumberSetting number)
        {
            if (hovered(mouseX, mouseY, x, y + 1, 12, 12))
            {
                number.step(-1);
                return true;
            }
            if (hovered(mouseX, mouseY, x + CONTROL_WIDTH - 12, y + 1, 12, 12))
            {
                number.step(1);
                return true;
            }
        }
        if (setting instanceof KeySetting key && hovered(mouseX, mouseY, x, y + 1, CONTROL_WIDTH, 12))
        {
            binding = key;
            return true;
        }
        return false;
    }

    private static boolean visible(Object setting)
    {
        // Only numbers and keys can be hidden (visibleWhen).
        if (setting instanceof NumberSetting number)
        {
            return number.isVisible();
        }
        if (setting instanceof KeySetting key)
        {
            return key.isVisible();
        }
        return true;
    }

    /** Letters and digits as themselves, "None" when unbound, else "Key " and the code. */
    private static String keyName(int code)
    {
        if (code == -1)
        {
            return "None";
        }
        boolean plain = code >= 'A' && code <= 'Z' || code >= '0' && code <= '9';
        return plain ? String.valueOf((char) code) : "Key " + code;
    }

    /** A 20 x 10 switch with its top-left at (x, y). */
    private static void drawSwitch(float x, float y, boolean on)
    {
        Draw.drawRoundedRect(x, y, 20, 10, 5, on ? 0xFF7C5CFF : 0xFF3A3848);
        Draw.drawCircle(on ? x + 15 : x + 5, y + 5, 3.5f, 0xFFFFFFFF);
    }

    /** A w x 12 box with the text centred in it. */
    private void drawBox(String text, float x, float y, float w, int mouseX, int mouseY)
    {
        Draw.drawRoundedRect(x, y, w, 12, 3, hovered(mouseX, mouseY, x, y, w, 12) ? 0xFF3A3848 : 0xFF2A2836);
        TextFont font = Fonts.regular(7);
        font.drawCentered(font.trim(text, w - 4), x + w / 2, y + (12 - font.getHeight()) / 2, 0xFFFFFFFF);
    }

    private boolean inList(int mouseY)
    {
        return mouseY >= listTop && mouseY < listBottom;
    }

    private float tabX(int index)
    {
        return panelX + 10 + index * TAB_STEP;
    }

    private float closeX()
    {
        return panelX + panelWidth - 24;
    }

    private float hudX()
    {
        return closeX() - 6 - HUD_WIDTH;
    }

    private float controlX()
    {
        return listX + listWidth - 6 - CONTROL_WIDTH;
    }
}
