package com.welsaro.g;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import javax.imageio.ImageIO;

import com.google.gson.JsonObject;

import net.minecraft.class_10055;
import net.minecraft.class_12079;
import net.minecraft.class_2960;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Backend;

/** Capes served by the backend on the players drawn in a world, and the local skin file. */
class CosmeticsTest
{
    static final int RED = 0xFFFF0000;
    static final int BLUE = 0xFF0000FF;
    @TempDir
    static Path dir;
    static Backend backend;
    static Peer peer;

    @BeforeAll
    static void start() throws Exception
    {
        backend = new Backend(0);
        System.setProperty("welsaro.server", backend.url());
        Files.createDirectories(dir.resolve("welsaro"));
        Files.write(dir.resolve("welsaro/skin.png"), png(image(64, 64, 64, 64, 0xFF00FF00)));
        Game.start(dir);
        Game.client.join(null);
        Game.press(294); // F5: third person, so the local player is drawn
        Game.await(() -> Core.INSTANCE.getSocketManager().isAuthenticated());
        peer = new Peer(backend.url(), "Alex");
        Game.client.field_1687.addEntity(new class_742(peer.uuid, peer.name));
    }

    @Test
    void capeFromTheBackendIsWornWithItsElytra() throws Exception
    {
        // Only the cape's own box (22 x 17 at the corner) is painted.
        backend.putFile("capes/red.png", png(image(64, 32, 22, 17, RED)));
        backend.equip(peer.uuid, cape("red", "capes/red.png", null));
        Game.await(() -> "welsaro:dynamic/cape/red/0".equals(cape(peer.uuid)));
        class_8685 textures = frame(peer.uuid);
        assertEquals("welsaro:dynamic/cape/red/0/elytra", textures.comp_1628().id().toString());
        // The wing's face, right of the cape's box, is drawn from the cape.
        assertEquals(RED, pixel(textures.comp_1628().id(), 28, 10));
    }

    @Test
    void animatedCapeShowsItsFramesInTurn() throws Exception
    {
        BufferedImage strip = image(64, 64, 64, 64, BLUE);
        paint(strip, 64, 32, RED); // frame 0 red above, frame 1 blue below
        backend.putFile("capes/strip.png", png(strip));
        JsonObject animation = new JsonObject();
        animation.addProperty("frametime", 100);
        UUID self = Identity.self();
        backend.equip(self, cape("strip", "capes/strip.png", animation));
        Game.await(() -> "welsaro:dynamic/cape/strip/0".equals(cape(self)));
        Game.await(() -> "welsaro:dynamic/cape/strip/1".equals(cape(self)));
        assertEquals(BLUE, pixel(class_2960.method_60655("welsaro", "dynamic/cape/strip/1"), 5, 5));
    }

    @Test
    void failedCapeLoadsWhenTheBackendSendsItAgain() throws Exception
    {
        JsonObject late = cape("late", "capes/late.png", null);
        backend.equip(peer.uuid, late);
        framesWithout(peer.uuid, "welsaro:dynamic/cape/late/0", 500); // not served: the load fails
        backend.putFile("capes/late.png", png(image(64, 32, 64, 32, RED)));
        framesWithout(peer.uuid, "welsaro:dynamic/cape/late/0", 300); // a failed cape stays failed
        backend.equip(peer.uuid, late);
        Game.await(() -> "welsaro:dynamic/cape/late/0".equals(cape(peer.uuid)));
    }

    @Test
    void skinFileReplacesTheLocalSkin()
    {
        assertEquals("welsaro:dynamic/skin/local", frame(Identity.self()).comp_1626().id().toString());
    }

    /** One tick and frame; the player's skin textures in it. */
    static class_8685 frame(UUID player)
    {
        Game.client.tick();
        Game.client.frame();
        for (class_10055 state : Game.client.worldRenderer.states)
        {
            if (player.equals(((PlayerRenderStateAccess) state).welsaro$getPlayerId()))
                return state.field_53520;
        }
        throw new AssertionError("player not drawn");
    }

    static String cape(UUID player)
    {
        class_12079.class_10726 cape = frame(player).comp_1627();
        return cape == null ? null : cape.id().toString();
    }

    static void framesWithout(UUID player, String capeId, long millis) throws InterruptedException
    {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10))
            assertNotEquals(capeId, cape(player));
    }

    static int pixel(class_2960 texture, int x, int y)
    {
        var gpu = Game.client.method_1531().method_4619(texture).field_56974;
        return gpu.pixels[0][y * gpu.width + x];
    }

    static JsonObject cape(String id, String url, JsonObject animation)
    {
        JsonObject cape = new JsonObject();
        cape.addProperty("id", id);
        cape.addProperty("name", id);
        cape.addProperty("type", "cape");
        cape.addProperty("url", url);
        cape.add("animation", animation);
        return cape;
    }

    /** A w x h image, argb in its top-left pw x ph corner and clear elsewhere. */
    static BufferedImage image(int w, int h, int pw, int ph, int argb)
    {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        paint(image, pw, ph, argb);
        return image;
    }

    static void paint(BufferedImage image, int pw, int ph, int argb)
    {
        for (int y = 0; y < ph; y++)
            for (int x = 0; x < pw; x++)
                image.setRGB(x, y, argb);
    }

    static byte[] png(BufferedImage image) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
