package com.welsaro.g;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_11908;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_591;
import net.minecraft.class_742;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.Backend;

/** Emotes from the wheel on the local player and from another user on theirs. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EmoteTest
{
    static final String EMOTES = "[{id: 'wave', name: 'Wave', duration: 10000,"
            + " parts: {rightArm: [{t: 0, x: -2.5}]}, bends: {rightArm: 1.2}},"
            + " {id: 'dance', name: 'Dance', duration: 10000},"
            + " {id: 'bow', name: 'Bow', duration: 10000, parts: {body: [{t: 0, x: 0}, {t: 10000, x: 1}]}}]";
    @TempDir
    static Path dir;
    static Backend backend;
    static Peer peer;
    static class_591 model;

    @BeforeAll
    static void start() throws Exception
    {
        backend = new Backend(0);
        backend.setEmotes(JsonParser.parseString(EMOTES).getAsJsonArray());
        System.setProperty("welsaro.server", backend.url());
        Game.start(dir);
        Game.client.join(null);
        backend.disableEmote(Identity.self(), "dance");
        Game.await(() ->
        {
            Game.client.tick();
            return Core.INSTANCE.getCosmeticManager().getDisabled().contains("dance");
        });
        peer = new Peer(backend.url(), "Alex");
        model = Game.client.method_1561().playerRenderer.model();
    }

    @Test
    @Order(1)
    void wheelPlaysTheEmoteInTheMousesDirectionOnRelease() throws Exception
    {
        Game.press(294); // F5: third person, so the local player is drawn
        long window = Game.client.method_22683().method_4490();
        Game.client.field_1774.method_1466(window, 1, new class_11908(66)); // B held down
        Game.client.tick();
        // 150 degrees clockwise from the top: Wave's half of the wheel, or Dance's third were the
        // disabled Dance on it. The lit segment is that half of the ring, from its hole (radius 35) out.
        int cx = Game.client.method_22683().method_4486() / 2;
        int cy = Game.client.method_22683().method_4502() / 2;
        Game.client.mouse.setCursor(cx + 35, cy + 61);
        ShapeRenderState lit = (ShapeRenderState) Game.client.frame().field_59826.elements.stream()
                .filter(e -> e instanceof ShapeRenderState shape && shape.colors()[0] == 0xE05A7CFF).findFirst().orElseThrow();
        double nearest = 99;
        for (int i = 0; i < lit.vertexCount(); i++)
        {
            assertTrue(lit.positions()[i * 2] > cx - 1);
            nearest = Math.min(nearest, Math.hypot(lit.positions()[i * 2] - cx, lit.positions()[i * 2 + 1] - cy));
        }
        assertTrue(nearest < 40);
        Game.client.tick();
        assertInstanceOf(EmoteWheelScreen.class, Game.screen()); // open while the key is held
        Game.client.field_1774.method_1466(window, 0, new class_11908(66));
        Game.client.tick();
        assertNull(Game.screen());

        JsonObject played = peer.await("emote");
        assertEquals(Identity.self().toString(), played.get("uuid").getAsString());
        assertEquals("wave", played.get("id").getAsString());
        Game.client.frame();
        assertEquals(-2.5f, model.field_3401.field_3654, 1e-5);
        // The bent right arm is hidden from the model and drawn again, bent, with the skin.
        assertFalse(model.field_3401.field_3665);
        assertTrue(model.field_27433.field_3665);
        assertTrue(Game.client.worldRenderer.submitted.contains(
                class_12249.method_76000(class_2960.method_60656("textures/entity/player/default.png"))));
    }

    @Test
    @Order(2)
    void anotherUsersEmotePosesTheirModel() throws Exception
    {
        Game.client.field_1687.addEntity(new class_742(peer.uuid, peer.name)); // drawn after the local player
        JsonObject bow = new JsonObject();
        bow.addProperty("id", "bow");
        peer.send("emote_play", bow);
        Game.await(() ->
        {
            Game.client.tick();
            Game.client.frame();
            return model.field_3391.field_3654 != 0;
        });
        // Between its first two keyframes, 10 s apart.
        assertTrue(model.field_3391.field_3654 > 0 && model.field_3391.field_3654 < 0.3f);
    }
}
