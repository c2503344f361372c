package com.welsaro.g;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import com.welsaro.client.v1_21.mixin.OptionInstanceAccessor;

import net.minecraft.class_442;
import net.minecraft.class_638;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs the mixins do on the game itself: title, title screen, waypoint view, menu framerate. */
class HostTest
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

    @Test
    void windowTitleIsTheClientsOnceStarted()
    {
        assertEquals("Welsaro Client 1.0.0 (1.21.11)", Game.client.method_22683().title());
    }

    @Test
    void titleScreenIsReplacedOnlyWhileEnabled()
    {
        assertInstanceOf(TitleScreen.class, Game.screen());
        ModernPlatform.replaceTitleScreen = false;
        Game.client.method_1507(new class_442());
        ModernPlatform.replaceTitleScreen = true;
        assertEquals(class_442.class, Game.client.field_1755.getClass());
    }

    @Test
    void waypointViewIsKeptForItsLevelAndDroppedOnALevelChange() throws Exception
    {
        Game.client.join(null);
        Game.client.frame();
        WorldRenderView view = Core.platform().worldRenderView(0);
        assertNotNull(view);
        assertEquals(Game.client.method_22683().method_4486(), view.width());
        // The camera sits at the player's eyes: a point straight ahead lands mid-screen, in front.
        org.joml.Vector4f ahead = view.viewProjection().transform(new org.joml.Vector4f(
                (float) view.cameraX(), (float) view.cameraY(), (float) view.cameraZ() + 10, 1));
        assertEquals(0, ahead.x / ahead.w, 1e-3);
        assertEquals(true, ahead.w > 0);

        Game.client.join(null);
        assertNull(Core.platform().worldRenderView(0));
    }

    @SuppressWarnings("unchecked")
    @Test
    void menuFramerateFollowsTheOptionWithoutAWorld() throws Exception
    {
        ((OptionInstanceAccessor<Integer>) (Object) Game.client.field_1690.method_42524()).welsaro$setValue(144);
        Game.client.frame();
        assertEquals(144, Game.client.frameLimit);
        Game.client.join(null);
        Game.client.frame();
        assertEquals(144, Game.client.frameLimit);
    }
}
