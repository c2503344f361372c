package com.welsaro.g;

import static com.welsaro.g.Game.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.class_11905;
import net.minecraft.class_11910;
import net.minecraft.class_332;
import net.minecraft.class_4325;
import net.minecraft.class_429;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_638;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The client's screens and UI kit, driven by clicks and keys in the 427 x 240 GUI. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScreensTest
{
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception
    {
        Game.start(dir);
    }

    @AfterEach
    void leave()
    {
        if (Game.client.field_1687 != null)
            Game.client.method_73360(class_638.field_61021);
    }

    static boolean splashTextures()
    {
        return Game.client.method_1531().textures.keySet().stream()
                .anyMatch(id -> id.toString().startsWith("welsaro:splash/"));
    }

    /** Runs first, while the loading overlay is still up. */
    @Test
    @Order(1)
    void splashDrawsWhileLoadingAndReleasesItsTexturesWhenFaded() throws Exception
    {
        class_332 frame = Game.client.frame();
        assertTrue(frame.drawn.stream().anyMatch(drawn -> drawn.kind().equals("blit")
                && drawn.text().startsWith("welsaro:splash/")));
        assertTrue(splashTextures());
        for (int i = 0; i < 400 && Game.client.overlay != null; i++)
        {
            Game.client.frame();
            Thread.sleep(10);
        }
        assertNull(Game.client.overlay);
        assertFalse(splashTextures());
    }

    @Test
    void titleButtonsOpenTheirScreensAndEscapeComesBack()
    {
        BaseScreen title = Game.screen();
        Class<?>[] screens = {class_526.class, class_500.class, class_4325.class, class_429.class};
        for (int i = 0; i < screens.length; i++)
        {
            click(213, 94 + 24 * i);
            assertInstanceOf(screens[i], Game.client.field_1755);
            Game.press(256);
            assertSame(title, Game.screen());
        }
        click(400, 14);                   // Mods, then Escape: the client's title screen again
        Game.press(256);
        assertInstanceOf(TitleScreen.class, Game.screen());
        click(213, 94 + 24 * 4);
        assertFalse(Game.client.isRunning());
    }

    @Test
    void vanillaButtonAndSliderAreDrawnByTheMod()
    {
        // Multiplayer gets the mod's Discover button; Options holds a slider.
        for (int i : new int[] {1, 3})
        {
            click(213, 94 + 24 * i);
            class_332 frame = Game.client.frame();
            assertFalse(frame.drawn.stream().anyMatch(drawn -> drawn.kind().equals("sprite")));
            assertTrue(frame.field_59826.elements.stream().anyMatch(ShapeRenderState.class::isInstance));
            Game.press(256);
        }
    }

    @Test
    void atlasLaysTextOutAtTheWidthTheFontReports()
    {
        // The title screen's first text is the client's name, centred.
        assertInstanceOf(TitleScreen.class, Game.screen());
        QuadBatch name = (QuadBatch) Game.client.frame().field_59826.elements.stream().filter(QuadBatch.class::isInstance)
                .findFirst().orElseThrow();
        float width = Fonts.bold(24).getWidth("Welsaro");
        float left = name.pose().transformPosition(name.quads()[0], 0, new org.joml.Vector2f()).x;
        float right = name.pose().transformPosition(name.quads()[(name.count() - 1) * 8 + 2], 0,
                new org.joml.Vector2f()).x;
        assertEquals(7, name.count());
        // The glyphs were rasterised from the machine's fonts: the page holds ink.
        assertTrue(Arrays.stream(name.textureSetup().texture().texture.pixels[0]).anyMatch(p -> p >>> 24 > 0));
        assertEquals(427 / 2f - width / 2, left, 1);
        assertEquals(427 / 2f + width / 2, right, 1.5);
    }

    @Test
    void modMenuTogglesAModuleAndEditsItsVisibleSettings() throws Exception
    {
        Game.client.join(null);
        Game.press(344);
        Game.client.tick();
        VoiceChatModule voice = Core.INSTANCE.getModuleManager().get(VoiceChatModule.class);
        click(270, 45);                   // the Misc tab: Voice Chat comes first
        click(100, 65);                   // its header
        assertFalse(voice.isEnabled());
        click(100, 65);
        assertTrue(voice.isEnabled());
        click(300, 90);                   // Talk To: next option
        assertFalse(voice.isProximity());
        click(300, 104);                  // Mode: Voice Activation hides the push-to-talk key
        assertTrue(voice.isVoiceActivation());
        click(300, 118);                  // so the third line is the mute key
        Game.press(77);
        assertTrue(voice.isMuteKey(77));
        click(300, 118);                  // a click while it waits binds that button
        click(300, 118);
        assertTrue(voice.isMuteKey(MouseButtons.mouse(0)));
    }

    @Test
    void hudEditorDragsAModule() throws Exception
    {
        Game.client.join(null);
        Game.press(344);
        Game.client.tick();
        click(300, 25);                   // Edit HUD
        assertInstanceOf(HudEditorScreen.class, Game.screen());
        // Voice Chat is drawn at (0.005, 0.4) of the screen: (2.1, 96).
        long window = Game.client.method_22683().method_4490();
        Game.client.mouse.setCursor(20, 100);
        Game.client.mouse.method_1601(window, new class_11910(0), 1);
        Game.client.mouse.setCursor(120, 150);
        Game.client.mouse.method_1601(window, new class_11910(0), 0);
        click(213, 220);                  // Back
        assertNull(Game.client.field_1755);
        Module voice = Core.INSTANCE.getModuleManager().get(VoiceChatModule.class);
        assertEquals(102.135f / 427, voice.getX(), 1e-4);
        assertEquals(146f / 240, voice.getY(), 1e-4);
    }

    @Test
    void consoleSendsCommandsAndClientCommands() throws Exception
    {
        Game.client.join(null);
        for (String line : new String[] {"/time set day", ".friend"})
        {
            Game.press(96);
            Game.client.tick();
            assertInstanceOf(ConsoleScreen.class, Game.screen());
            line.chars().forEach(c -> Game.client.field_1774.charTyped(0, new class_11905(c)));
            Game.press(257);
            assertNull(Game.client.field_1755);
        }
        assertEquals("time set day", Game.client.method_1562().sentCommands.get(0));
        // The client's own command is taken before it reaches the server.
        assertTrue(Game.client.method_1562().sentChat.isEmpty());
        assertFalse(Core.INSTANCE.getNotificationManager().isEmpty());
    }
}
