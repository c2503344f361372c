// Stand-in for Minecraft 1.21.11 (intermediary class_329, the in-game HUD): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

/**
 * The HUD: food row, scoreboard sidebar, chat and (while Tab is held) the tab list, then Fabric's HUD
 * elements, then the notifications step.
 */
public class class_329
{
    /** Highest score first, then by owner name. */
    private static final Comparator<class_9011> field_47550 = Comparator.comparingInt(class_9011::value).reversed()
            .thenComparing(class_9011::comp_2127, String.CASE_INSENSITIVE_ORDER);
    private static final class_2960 FOOD = class_2960.method_60656("hud/food_full");
    private static final int SIDEBAR_LINES = 15;
    private static final int LINE_HEIGHT = 9;
    private static final int KEY_TAB = 258;

    public final class_338 chat = new class_338();
    public final class_355 tabList = new class_355();
    /** The objective shown in the sidebar, or null. */
    public class_266 sidebar;

    /** Draws one frame of the HUD; with the HUD hidden only Fabric's elements and notifications run. */
    public void render(class_332 graphics, class_9779 tickCounter)
    {
        class_310 client = class_310.method_1551();
        if (!client.field_1690.field_1842)
        {
            if (client.field_1724 != null)
            {
                method_58477(graphics, client.field_1724, graphics.method_51443() - 39, graphics.method_51421() / 2 + 91);
            }
            if (sidebar != null) method_1757(graphics, sidebar);
            chat.render(graphics);
            if (client.field_1724 != null && class_3675.method_15987(client.method_22683(), KEY_TAB))
            {
                tabList.render(graphics, client.field_1724.field_3944);
            }
        }
        for (HudElement element : HudElementRegistry.elements().values())
        {
            element.render(graphics, tickCounter);
        }
        method_70838(graphics);
    }

    /** The scoreboard sidebar: title, then up to 15 visible entries with their scores, right-aligned. */
    public void method_1757(class_332 graphics, class_266 objective)
    {
        class_269 scoreboard = objective.method_1117();
        class_9022 format = objective.method_55380(class_9025.field_47567);
        List<class_9011> entries = scoreboard.method_1184(objective).stream()
                .filter(entry -> !entry.method_55385())
                .sorted(field_47550)
                .limit(SIDEBAR_LINES)
                .toList();
        class_327 font = class_310.method_1551().field_1772;
        int right = graphics.method_51421() - 3;
        int left = right - 100;
        int y = graphics.method_51443() / 2 - entries.size() * LINE_HEIGHT / 3;
        graphics.method_51439(font, objective.method_1114(), left, y - LINE_HEIGHT, 0xFFFFFFFF, false);
        for (class_9011 entry : entries)
        {
            class_2561 name = class_268.method_1142(scoreboard.method_1164(entry.comp_2127()), entry.method_55387());
            class_2561 score = entry.method_55386(format);
            graphics.method_51439(font, name, left, y, 0xFFFFFFFF, false);
            graphics.method_51439(font, score, right - font.method_27525(score), y, 0xFFFF5555, false);
            y += LINE_HEIGHT;
        }
    }

    /** The food row: ten shanks leftward from x. */
    public void method_58477(class_332 graphics, class_1657 player, int y, int x)
    {
        for (int i = 0; i < 10; i++)
        {
            graphics.method_52706(class_10799.field_56883, FOOD, x - i * 8 - 9, y, 9, 9);
        }
    }

    /** The notifications step; the stand-in game has no notifications of its own. */
    public void method_70838(class_332 graphics)
    {
    }

    /** The HUD sprite of a status effect, named after the effect. */
    public static class_2960 method_71644(class_6880<class_1291> effect)
    {
        String name = effect.comp_349().method_5560().getString();
        return class_2960.method_60656("mob_effect/" + name.toLowerCase(Locale.ROOT).replace(' ', '_'));
    }
}
