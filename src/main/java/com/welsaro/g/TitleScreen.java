package com.welsaro.g;

/**
 * The client's own title screen: the client's name over a column of five buttons, and a small
 * Mods button in the top-right corner.
 */
public class TitleScreen extends BaseScreen
{
    private static final String[] LABELS = {"Singleplayer", "Multiplayer", "Realms", "Options", "Quit"};
    /** The game's screens behind the first four buttons; the last one quits. */
    private static final Platform.VanillaScreen[] SCREENS = {
        Platform.VanillaScreen.SINGLEPLAYER, Platform.VanillaScreen.MULTIPLAYER, Platform.VanillaScreen.REALMS, Platform.VanillaScreen.OPTIONS
    };
    private static final float BUTTON_WIDTH = 140;
    private static final float BUTTON_HEIGHT = 20;
    /** From the top of one button to the top of the next. */
    private static final float BUTTON_STEP = 24;
    private static final float MODS_WIDTH = 40;
    private static final float MODS_HEIGHT = 16;

    @Override
    public void render(int mouseX, int mouseY, float partialTick)
    {
        Draw.drawMenuBackground(width, height);
        Fonts.bold(24).drawCentered("Welsaro", width / 2f, height / 4f - 12, 0xFFFFFFFF);
        for (int i = 0; i < LABELS.length; i++)
        {
            Widgets.drawButton("title-" + i, LABELS[i], buttonX(), buttonY(i), BUTTON_WIDTH, BUTTON_HEIGHT,
                mouseX, mouseY);
        }
        Widgets.drawButton("title-mods", "Mods", width - MODS_WIDTH - 6, 6, MODS_WIDTH, MODS_HEIGHT, mouseX, mouseY);
        super.render(mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button)
    {
        if (hovered(mouseX, mouseY, width - MODS_WIDTH - 6, 6, MODS_WIDTH, MODS_HEIGHT))
        {
            playClick();
            Core.platform().openScreen(new ModMenuScreen());
            return true;
        }
        for (int i = 0; i < LABELS.length; i++)
        {
            if (hovered(mouseX, mouseY, buttonX(), buttonY(i), BUTTON_WIDTH, BUTTON_HEIGHT))
            {
                playClick();
                if (i < SCREENS.length)
                {
                    Core.platform().openVanilla(SCREENS[i], this);
                }
                else
                {
                    Core.platform().quit();
                }
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /** Like the game's own title screen, Escape does not close it. */
    @Override
    public boolean keyPressed(int keyCode)
    {
        return keyCode == 256 || super.keyPressed(keyCode);
    }

    private float buttonX()
    {
        return (width - BUTTON_WIDTH) / 2;
    }

    private float buttonY(int index)
    {
        return height / 4f + 24 + index * BUTTON_STEP;
    }
}
