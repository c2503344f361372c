package com.welsaro.g;

import static com.welsaro.g.Game.until;
import static com.welsaro.g.Game.click;
import static com.welsaro.g.Game.befriend;
import static com.welsaro.g.Game.json;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.FutureTask;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_11908;
import net.minecraft.class_412;
import net.minecraft.class_642;
import net.minecraft.class_742;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.Backend;
import standin.SoundDevice;

/** Parties, voice (through the stand-in sound device: a WAV microphone, a PCM speaker file), world sharing. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PartyVoiceTest
{
    @TempDir
    static Path dir;
    static Backend backend;
    static Path speaker;
    /** One 20 ms frame of a 400 Hz tone: eight whole cycles, so frames follow on seamlessly. */
    static final short[] TONE = new short[320];
    static final AdpcmCodec.Encoder ENCODER = new AdpcmCodec.Encoder();

    @BeforeAll
    static void start() throws Exception
    {
        for (int i = 0; i < 320; i++)
            TONE[i] = (short) (8000 * Math.sin(2 * Math.PI * 400 * i / 16000));
        byte[] wav = new byte[16000 * 2 * 3]; // three seconds of the tone
        ByteBuffer samples = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < wav.length / 2; i++)
            samples.putShort(TONE[i % 320]);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(wav), VoiceChat.FORMAT, wav.length / 2),
                AudioFileFormat.Type.WAVE, dir.resolve("mic.wav").toFile());
        System.setProperty("welsaro.microphone", dir.resolve("mic.wav").toString());
        speaker = dir.resolve("speaker.pcm");
        System.setProperty("welsaro.speaker", speaker.toString());
        backend = new Backend(0);
        System.setProperty("welsaro.server", backend.url());
        Game.start(dir);
        Game.client.join(null);
        choose("Microphone", SoundDevice.NAME);
        choose("Speakers", SoundDevice.NAME);
        ((KeySetting) setting("Mute Key")).set(77);
        ((KeySetting) setting("Deafen Key")).set(78);
        until(() -> Core.INSTANCE.getSocketManager().isAuthenticated());
    }

    @Test
    @Order(1)
    void partyInviteAcceptWarpLeaderAndLeave() throws Exception
    {
        Peer alice = new Peer(backend.url(), "Alice");
        Peer bob = new Peer(backend.url(), "Bob");
        alice.send("party_invite", json("uuid", Identity.self().toString()));
        alice.send("party_invite", json("uuid", bob.uuid.toString()));
        acceptInvite();
        bob.send("party_accept", json("from", alice.uuid.toString()));
        until(() -> party().getMembers().size() == 3);
        assertEquals(alice.uuid, party().getLeader());
        assertFalse(party().isLeader());

        alice.send("presence", json("state", "ingame", "server", "play.example.net:25565"));
        alice.send("party_warp", new JsonObject());
        until(() -> class_412.lastServer != null);
        assertEquals("play.example.net:25565", class_412.lastServer.field_3761);
        Game.client.join(null);

        alice.send("party_leave", new JsonObject());
        until(() -> party().isLeader() && party().getMembers().size() == 2);
        Game.press(79);
        Game.client.frame();
        click(154, 111); // the party box's leave button
        until(() -> !party().inParty());
        Game.press(256);
    }

    @Test
    @Order(2)
    void partyVoiceCarriesBothWaysUntilMutedOrDeafenedAndShowsTheSpeaker() throws Exception
    {
        choose("Talk To", "Party Only");
        Peer carol = new Peer(backend.url(), "Carol");
        carol.send("party_invite", json("uuid", Identity.self().toString()));
        carol.send("voice_state", json("channel", "party"));
        key(86, 1); // push to talk held
        acceptInvite();
        Game.press(256);
        until(() -> carol.binary.size() >= 12);
        carol.binary.take(); // the codec settles in the first frame
        for (int i = 1; i < 12; i++)
        {
            ByteBuffer received = carol.binary.take();
            byte[] packet = new byte[received.remaining()];
            received.get(packet);
            for (int at = 19; at < packet.length; at += 163)
                assertEquals(rms(TONE), rms(AdpcmCodec.decode(packet, at, 163)), 600);
        }
        Game.press(77); // muted: nothing more is sent
        Thread.sleep(200);
        carol.binary.clear();
        Thread.sleep(400);
        assertTrue(carol.binary.isEmpty());
        key(86, 0);

        long mark = Files.size(speaker);
        boolean shown = false;
        for (int i = 0; i < 25; i++)
        {
            talk(carol, i);
            shown |= voice().isSpeaking(carol.uuid) && Game.client.frame().drawn.stream()
                    .anyMatch(drawn -> "Carol".equals(drawn.text()));
        }
        assertTrue(shown);
        Thread.sleep(400);
        assertFalse(voice().isSpeaking(carol.uuid));
        assertEquals(rms(TONE), loudest(mark), 600);

        Game.press(78); // deafened: nothing more is heard
        Thread.sleep(300);
        mark = Files.size(speaker);
        for (int i = 0; i < 10; i++)
            talk(carol, i);
        assertEquals(0, loudest(mark));
        Game.press(77); // unmuting also undeafens
        carol.send("party_leave", new JsonObject());
        until(() -> !party().inParty());
    }

    @Test
    @Order(3)
    void sharedWorldIsReachedThroughTheRelay() throws Exception
    {
        Peer erin = new Peer(backend.url(), "Erin");
        befriend(erin);
        Game.press(79);
        Game.client.frame();
        click(103, 129); // the world invite button of her (hovered) row
        assertEquals("New World", erin.await("world_invite").get("world").getAsString());
        erin.send("world_join", json("host", Identity.self().toString()));
        JsonObject ticket = erin.await("world_ticket");
        FutureTask<String> echoed = new FutureTask<>(() ->
        {
            try (Socket relay = new Socket("127.0.0.1", ticket.getAsJsonObject("relay").get("port").getAsInt()))
            {
                relay.getOutputStream().write((json("t", "guest", "token", ticket.get("token").getAsString())
                        + "\nhello\n").getBytes());
                BufferedReader in = new BufferedReader(new InputStreamReader(relay.getInputStream()));
                return in.readLine() + in.readLine();
            }
        });
        new Thread(echoed).start(); // the guest; the host's side runs as the game ticks
        until(echoed::isDone);
        assertEquals("{\"ok\":true}hello", echoed.get());
        Core.INSTANCE.getWorldShare().onHosting(JsonParser.parseString("{ok: false}").getAsJsonObject()); // a refused re-share
        Game.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("Welsaro World Relay")));
        Game.press(256);
    }

    @Test
    @Order(4)
    void proximityVoiceFadesWithDistance() throws Exception
    {
        choose("Talk To", "Nearby Players");
        Game.client.join(new class_642("Test", "mc.test:25565", class_642.class_8678.field_45611));
        Peer dave = new Peer(backend.url(), "Dave");
        class_742 avatar = new class_742(dave.uuid, "Dave");
        avatar.y = 64;
        Game.client.field_1687.addEntity(avatar);
        dave.send("voice_state", json("channel", "proximity"));
        double[] heard = new double[3];
        int[] distances = {2, 30, 60};
        for (int i = 0; i < 3; i++)
        {
            avatar.x = distances[i];
            dave.send("voice_position", JsonParser.parseString(
                    "{server: 'mc.test:25565', x: " + distances[i] + ", y: 64, z: 0}").getAsJsonObject());
            until(() -> voice().isActive());
            Thread.sleep(300);
            long mark = Files.size(speaker);
            for (int n = 0; n < 12; n++)
                talk(dave, n);
            Thread.sleep(200);
            heard[i] = loudest(mark);
        }
        assertTrue(heard[0] > 3 * heard[1] && heard[1] > 500 && heard[2] == 0, Arrays.toString(heard));
    }

    /** Accepts the first party invite with the friends screen's accept button. */
    static void acceptInvite() throws Exception
    {
        until(() -> party().getInvites().size() == 1);
        Game.press(79);
        Game.client.frame();
        click(135, 114);
        until(() -> party().inParty());
    }

    /** Sends one 40 ms voice packet (two tone frames) and lets the game tick for its length. */
    static void talk(Peer peer, int sequence) throws Exception
    {
        byte[] packet = new byte[3 + 2 * 163];
        packet[0] = 1;
        packet[2] = (byte) sequence;
        ENCODER.encode(TONE, packet, 3);
        ENCODER.encode(TONE, packet, 166);
        peer.send(packet);
        Thread.sleep(40);
        Game.client.tick();
    }

    /** RMS of the loudest 20 ms in the speaker file after the byte offset (stereo int16). */
    static double loudest(long from) throws Exception
    {
        byte[] all = Files.readAllBytes(speaker);
        ByteBuffer pcm = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
        double loudest = 0;
        for (int at = (int) from; at + 1280 <= all.length; at += 1280)
        {
            short[] window = new short[640];
            pcm.position(at);
            pcm.asShortBuffer().get(window);
            loudest = Math.max(loudest, rms(window));
        }
        return loudest;
    }

    static double rms(short[] samples)
    {
        double sum = 0;
        for (short sample : samples)
            sum += sample * sample;
        return Math.sqrt(sum / samples.length);
    }

    static void key(int key, int action)
    {
        Game.client.field_1774.method_1466(1L, action, new class_11908(key));
    }

    static PartyManager party()
    {
        return Core.INSTANCE.getPartyManager();
    }

    static VoiceChat voice()
    {
        return Core.INSTANCE.getVoiceManager();
    }

    static Object setting(String name)
    {
        return Core.INSTANCE.getModuleManager().get(VoiceChatModule.class).getSettings().stream()
                .filter(s -> s instanceof ChoiceSetting c ? c.getName().equals(name)
                        : s instanceof KeySetting k && k.getName().equals(name))
                .findFirst().orElseThrow();
    }

    /** Steps the choice through its options, as its button does, to the value. */
    static void choose(String name, String value)
    {
        ChoiceSetting choice = (ChoiceSetting) setting(name);
        for (int i = 0; i < 5 && !choice.is(value); i++)
            choice.next();
        assertEquals(value, choice.get());
    }
}
