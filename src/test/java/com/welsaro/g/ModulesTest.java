package com.welsaro.g;

import static com.welsaro.g.Game.client;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.*;

import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Drawn;

/** In a world: the mod's keys, the modules' hooks into the game (each acting only while on), chat, toasts. */
class ModulesTest
{
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception
    {
        Game.start(dir);
        client.join(null);
    }

    @AfterEach
    void close()
    {
        client.method_1507(null);
    }

    static <T extends Module> T module(Class<T> type, boolean enabled)
    {
        T module = Core.INSTANCE.getModuleManager().get(type);
        module.setEnabled(enabled);
        return module;
    }

    static void key(int key, int action)
    {
        client.field_1774.method_1466(client.method_22683().method_4490(), action, new class_11908(key));
    }

    static BaseScreen open(int key)
    {
        client.method_1507(null);
        Game.press(key);
        client.tick();
        return Game.screen();
    }

    static List<Drawn> frame(String text)
    {
        return client.frame().drawn.stream().filter(drawn -> text.equals(drawn.text())).toList();
    }

    static boolean tilted()
    {
        class_4587 pose = new class_4587();
        client.field_1773.method_3198(pose, 0);
        return !pose.method_23760().method_23761().equals(new Matrix4f());
    }

    @Test
    void keysOpenTheirScreens()
    {
        assertInstanceOf(EmoteWheelScreen.class, open(66));
        assertInstanceOf(ConsoleScreen.class, open(96));
        assertInstanceOf(SocialScreen.class, open(79));
    }

    @Test
    void hudEditorKeyShowsTheHudModulesAtTheirPlaces()
    {
        ((BooleanSetting) module(ModMenuModule.class, false).getSettings().get(0)).set(true);
        assertInstanceOf(HudEditorScreen.class, open(344));
        module(VoiceChatModule.class, true).setPosition(0.5f, 0.25f);
        Drawn name = frame("Player").get(0);
        assertEquals(427 / 2f + 16, name.x(), 0.01f);
        assertEquals(62, name.y(), 0.01f);
    }

    @Test
    void zoomDividesTheFovWhileItsKeyIsHeld()
    {
        module(ZoomModule.class, true);
        assertEquals(70f, client.field_1773.method_3196(null, 0, true));
        key(67, 1);
        assertEquals(17.5f, client.field_1773.method_3196(null, 0, true));
        module(ZoomModule.class, false);
        assertEquals(70f, client.field_1773.method_3196(null, 0, true));
        key(67, 0);
    }

    @Test
    void noHurtCamStopsTheTilt()
    {
        client.field_1724.field_6235 = 10;
        assertTrue(tilted());
        module(NoHurtCamModule.class, true);
        assertFalse(tilted());
        client.field_1724.field_6235 = 0;
    }

    @Test
    void timeAndWeatherChangersShowTheirChoice()
    {
        class_761 seen = client.worldRenderer;
        client.field_1687.timeOfDay = 1000;
        client.field_1687.rain = 0.5f;
        module(TimeChangerModule.class, true);
        ((ChoiceSetting) module(WeatherChangerModule.class, true).getSettings().get(0)).set("Thunder");
        client.frame();
        assertEquals(List.of(6000L, 1f, 1f), List.of(seen.timeOfDay, seen.rain, seen.thunder));
        module(TimeChangerModule.class, false);
        module(WeatherChangerModule.class, false);
        client.frame();
        assertEquals(List.of(1000L, 0.5f, 0f), List.of(seen.timeOfDay, seen.rain, seen.thunder));
    }

    @Test
    void ownNametagShowsInThirdPerson()
    {
        Game.press(294);
        client.frame();
        assertFalse(client.worldRenderer.labels.contains("Player"));
        module(NametagsModule.class, true);
        client.frame();
        assertTrue(client.worldRenderer.labels.contains("Player"));
        Game.press(294);
        Game.press(294);
    }

    @Test
    void entityDistanceHidesPlayersBeyondIt()
    {
        client.addPlayer("Bob", 0, 64, 40);
        client.frame();
        assertTrue(client.worldRenderer.labels.contains("Bob"));
        ((NumberSetting) module(EntityDistanceModule.class, true).getSettings().get(1)).set(32);
        client.frame();
        assertFalse(client.worldRenderer.labels.contains("Bob"));
        module(EntityDistanceModule.class, false);
    }

    @Test
    void freelookKeepsThePlayerFromTurningWhileItsKeyIsHeld()
    {
        float yaw = client.field_1724.yaw;
        module(FreelookModule.class, true);
        key(342, 1);
        client.mouse.move(1L, 100, 0);
        assertEquals(yaw, client.field_1724.yaw);
        client.frame();
        assertEquals(yaw + 15, client.camera.yaw, 0.01f); // the view turns instead
        key(342, 0);
        client.mouse.move(1L, 100, 0);
        assertEquals(yaw + 15, client.field_1724.yaw, 0.01f);
        client.frame();
        assertEquals(client.field_1724.yaw, client.camera.yaw);
    }

    @Test
    void scoreboardReplacesTheSidebar()
    {
        class_269 board = new class_269();
        class_266 objective = new class_266(board, class_2561.method_43470("Kills"));
        board.setScore(objective, new class_9011("Alice", 5, null, null));
        client.gui.sidebar = objective;
        assertEquals(427 - 103, frame("Kills").get(0).x());
        module(ScoreboardModule.class, true);
        List<Drawn> titles = frame("Kills");
        client.gui.sidebar = null;
        assertEquals(1, titles.size());
        assertTrue(titles.get(0).x() > 427 - 100);
    }

    @Test
    void saturationBarIsDrawnWhileOn()
    {
        ((ChoiceSetting) module(SaturationModule.class, false).getSettings().get(0)).set("Thin Bar");
        List<Drawn> off = client.frame().drawn;
        module(SaturationModule.class, true);
        List<Drawn> on = client.frame().drawn;
        assertFalse(off.stream().anyMatch(drawn -> drawn.color() == 0xFFFFC93C));
        assertTrue(on.stream().anyMatch(drawn -> drawn.color() == 0xFFFFC93C));
    }

    @Test
    void shulkerPreviewShowsTheBoxContents()
    {
        class_1799 box = new class_1799(new class_1747("Shulker Box", new class_2480(null)));
        box.set(class_9334.field_49622, new class_9288(List.of(new class_1799(new class_1792("Apple", 0)))));
        class_1735 slot = new class_1735();
        slot.stack = box;
        client.method_1507(new class_465(class_2561.method_43470("Chest"))
        {
            {
                field_2787 = slot;
            }
        });
        assertTrue(frame("Apple").isEmpty());
        module(ShulkerPreviewModule.class, true);
        assertEquals("item", frame("Apple").get(0).kind());
    }

    public static class Filter
    {
        @Subscribe
        public void on(ReceiveMessageEvent event)
        {
            event.setCancelled(event.getMessage().equals("spam"));
            if (event.getMessage().equals("hello"))
                event.setPrefix("§a[W] ");
        }
    }

    @Test
    void chatListenersCancelMessagesAndPrefixGameMessages()
    {
        Core.INSTANCE.getEventBus().register(new Filter());
        class_634 net = client.method_1562();
        net.receiveGameMessage(class_2561.method_43470("spam"), false);
        net.receiveChatMessage(class_2561.method_43470("spam"));
        net.receiveGameMessage(class_2561.method_43470("hello"), false);
        net.receiveChatMessage(class_2561.method_43470("hello"));
        assertEquals(List.of("[W] hello", "hello"), client.gui.chat.messages().stream().map(class_2561::getString).toList());
    }

    @Test
    void screenshotMessageBecomesAToastThatIsDrawnThenTimesOut() throws Exception
    {
        int chat = client.gui.chat.messages().size();
        client.method_1562().receiveGameMessage(new class_5250(new class_2588("screenshot.success",
                class_2561.method_43470("shot.png"))), false);
        assertEquals(chat, client.gui.chat.messages().size());
        int drawn = client.frame().field_59826.elements.size();
        Game.await(Core.INSTANCE.getNotificationManager()::isEmpty);
        assertTrue(client.frame().field_59826.elements.size() < drawn);
    }
}
