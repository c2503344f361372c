// Stand-in for Minecraft 1.21.11 (intermediary class_309, the keyboard handler): plain in-memory replacement, not the game.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

import standin.Loader;

/** Routes key and character input to the open screen, or to key mappings when none is open. */
public class class_309
{
    private static final int KEY_E = 69;
    private static final int KEY_F2 = 291;
    private static final int KEY_F3 = 292;
    private static final int KEY_F5 = 294;
    private String clipboard = "";

    public String method_1460()
    {
        return clipboard;
    }

    public void method_1455(String text)
    {
        this.clipboard = text;
    }

    /** A key event; action 1 = press, 0 = release, 2 = repeat. */
    public void method_1466(long window, int action, class_11908 input)
    {
        class_310 client = class_310.method_1551();
        int code = input.comp_4795();
        class_3675.class_306 key = new class_3675.class_306(class_3675.class_307.field_1668, code);
        if (action == 0)
        {
            client.method_22683().heldKeys.remove(code);
            class_304.release(key);
            return;
        }
        client.method_22683().heldKeys.add(code);
        // The screenshot key goes nowhere else.
        if (code == KEY_F2)
        {
            if (action == 1) screenshot(client);
            return;
        }
        if (client.field_1755 != null)
        {
            client.field_1755.method_25404(input);
        }
        else if (action == 1)
        {
            if (code == KEY_F3) client.method_53526().shown = !client.method_53526().shown;
            // F5 cycles the perspective; E opens the inventory in a world.
            if (code == KEY_F5)
            {
                class_5498[] perspectives = class_5498.values();
                client.field_1690.method_31043(
                        perspectives[(client.field_1690.method_31044().ordinal() + 1) % perspectives.length]);
            }
            if (code == KEY_E && client.field_1724 != null)
            {
                client.method_1507(new class_465(class_2561.method_43470("Inventory")));
            }
            class_304.press(key);
        }
    }

    /**
     * Takes a screenshot, with or without a screen open: the frame is saved (here a blank image of
     * the window's size) as screenshots/<date and time>.png in the game directory, and the chat says
     * so with the file's name.
     */
    private static void screenshot(class_310 client)
    {
        Path folder = Loader.INSTANCE.getGameDir().resolve("screenshots");
        String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss"));
        String name = stamp + ".png";
        for (int i = 1; Files.exists(folder.resolve(name)); i++) name = stamp + "_" + i + ".png";
        class_2588 message;
        try
        {
            Files.createDirectories(folder);
            ImageIO.write(new BufferedImage(client.method_22683().method_4489(), client.method_22683().method_4506(),
                    BufferedImage.TYPE_INT_RGB), "png", folder.resolve(name).toFile());
            message = new class_2588("screenshot.success", class_2561.method_43470(name));
        }
        catch (IOException e)
        {
            message = new class_2588("screenshot.failure", e.getMessage());
        }
        client.gui.chat.method_1812(new class_5250(message));
    }

    /** A typed character goes to the open screen. */
    public void charTyped(long window, class_11905 input)
    {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen != null) screen.method_25400(input);
    }
}
