package com.welsaro.g;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

/**
 * Voice chat. Encoded frames travel over the socket as binary packets - two 20 ms frames per
 * packet - and each speaker is decoded into their own queue.
 *
 * <p>Two channels, picked by {@link VoiceChatModule#isProximity()}:
 * <ul>
 *   <li>Party: party members hear each other, centered in both ears.</li>
 *   <li>Proximity: you hear the players near you on a multiplayer server, attenuated by
 *       distance and panned by direction.</li>
 * </ul></p>
 */
public final class VoiceChat {

    /**
     * Capture format: 16 kHz mono signed int16, little endian. A 320-sample frame is 20 ms, and
     * 640 bytes (FRAME_PCM_BYTES) at two bytes per sample.
     */
    public static final AudioFormat FORMAT = new AudioFormat(16000f, 16, 1, true, false);
    /** Playback format: stereo int16, little endian. */
    public static final AudioFormat OUTPUT_FORMAT = new AudioFormat(16000f, 16, 2, true, false);
    /** How long proximity voice stays open after a Welsaro user was last seen nearby. */
    private static final long NEARBY_LINGER_MS = 10_000;
    /** Full volume up to this many blocks. */
    private static final double FULL_VOLUME_DISTANCE = 4.0;
    /** Bytes of one 320-sample mono int16 frame. */
    private static final int FRAME_PCM_BYTES = 640;
    /** Frames a speaker must have queued before playback starts. */
    private static final int JITTER_FRAMES = 2;
    /** Most frames kept per speaker before the oldest are dropped. */
    private static final int MAX_QUEUED = 12;
    /**
     * Two 20 ms frames per packet means one full packet per 40 ms of speech. The 163-byte encoded
     * frame size used below is fixed, so packet sizes follow directly from this count.
     */
    private static final int FRAMES_PER_PACKET = 2;

    private static VoiceChatModule module() {
        return Core.INSTANCE.getModuleManager() == null ? null : Core.INSTANCE.getModuleManager().get(VoiceChatModule.class);
    }

    private static PartyManager party() {
        return Core.INSTANCE.getPartyManager();
    }

    /** How long voice activation stays open after the level last crossed the threshold. */
    private static final long HANGOVER_MS = 350;

    /** How long after the last frame someone still counts as speaking. */
    private static final long SPEAKING_MS = 250;

    /**
     * Per-sender playback state. The queue is filled by the receiver and drained by the playback
     * thread; playing marks a speaker that passed the jitter buffer.
     */
    private static final class Speaker {
        /** Decoded frames waiting for playback. */
        final ConcurrentLinkedQueue<short[]> queue = new ConcurrentLinkedQueue<>();
        volatile boolean playing;
        volatile long lastHeard;
    }

    /** Speakers keyed by UUID, filled by the receiver and drained by the playback thread. */
    private final Map<UUID, Speaker> speakers = new ConcurrentHashMap<>();

    /** Proximity audio sources: UUID to L/R gains, set on the main thread.
     *  Reassigned whole via a volatile reference. */
    private volatile Map<UUID, float[]> nearby = Collections.emptyMap();

    /** Display names of the players in hearing range. */
    private volatile Map<UUID, String> nearbyNames = Collections.emptyMap();

    private volatile boolean proximity;
    /** When a Welsaro user was last seen in hearing range. */
    private long nearbyWelsaroAt;

    /** The channel the last voice_state announced. */
    private String lastSentChannel;

    /** Last reported position, used to throttle voice_position messages. */
    private String lastPositionServer;
    private double lastX, lastY, lastZ;
    private long lastPositionAt;

    private boolean wasAuthenticated;

    private volatile boolean active;
    private volatile boolean muted;
    private volatile boolean deafened;
    /** Polled on the tick so the capture thread only reads a flag.
     *  Used when voice activation is off. */
    private volatile boolean pushToTalkHeld;
    /** When we last sent voice - drives our own speaking indicator. */
    private volatile long selfSpokeAt;

    /** RMS level 0..1 of the microphone, refreshed while capturing. */
    private volatile float micLevel;

    private Thread captureThread;
    private Thread playbackThread;
    /** Remembered per direction so a failing device is logged once and not retried every tick. */
    private volatile boolean micFailed;
    private volatile boolean speakerFailed;

    private volatile String micFailedFor;
    private volatile String speakerFailedFor;

    private boolean sentState;
    private boolean lastSentJoined;
    private boolean lastSentMuted;
    private boolean lastSentDeafened;

    /** The party the voice_state above was sent for; a new party forces a resend. */
    private String statePartyId;

    public boolean isMuted() {
        return muted;
    }

    public boolean isDeafened() {
        return deafened;
    }

    public void setMuted(boolean value) {
        muted = value;
        // Unmuting while deafened also undeafens, since hearing nothing while talking is not a
        // state this offers.
        if (!value && deafened) {
            deafened = false;
        }
        sendState();
    }

    public void setDeafened(boolean value) {
        deafened = value;
        if (value) {
            // Deafening discards queued audio immediately; receive refuses new packets while
            // deafened.
            for (Speaker speaker : speakers.values()) {
                speaker.queue.clear();
            }
        }
        sendState();
    }

    /** True while the proximity channel is the one in use. */
    public boolean isProximity() {
        return proximity;
    }

    /** Players currently inside hearing range, keyed by UUID. Empty outside proximity mode. */
    public Map<UUID, String> getNearbyNames() {
        return nearbyNames;
    }

    public boolean isActive() {
        return active;
    }

    /** The microphone could not be opened. */
    public boolean isMicUnavailable() {
        return micFailed;
    }

    public boolean isSpeaking(UUID uuid) {
        // Our own indicator comes from the capture thread's last send time, because we never
        // appear in speakers.
        if (uuid != null && uuid.equals(Identity.self())) {
            return System.currentTimeMillis() - selfSpokeAt < SPEAKING_MS;
        }
        Speaker speaker = uuid == null ? null : speakers.get(uuid);
        return speaker != null && System.currentTimeMillis() - speaker.lastHeard < SPEAKING_MS;
    }

    public float getMicLevel() {
        return micLevel;
    }

    /** Joining or leaving a party changes who we talk to without touching a single flag. */
    public void onPartyChanged() {
        update();
        String partyId = party().getId();
        // A different party id forces a full voice_state even if no flag changed. Leaving a party
        // only forgets the id; sendState on the next tick handles the leave.
        if (partyId != null && !partyId.equals(statePartyId)) {
            statePartyId = partyId;
            sentState = false;
            sendState();
        } else if (partyId == null) {
            statePartyId = null;
        }
        /* Drop queued frames of people who are no longer party members. */
        if (!proximity) {
            // This only applies in party mode. In proximity mode, speakers are filtered by range
            // at receive and mix time.
            speakers.keySet().removeIf(uuid -> !party().isMember(uuid));
        }
    }

    private static boolean wantsProximity() {
        VoiceChatModule voice = module();
        return voice != null && voice.isProximity() && RemoteConfig.isProximityVoice();
    }

    private static boolean onServer() {
        Platform platform = Core.platform();
        return platform.inWorld() && !platform.isSingleplayer() && platform.serverAddress() != null;
    }

    private void sendState() {
        if (!Core.INSTANCE.getSocketManager().isAuthenticated()) {
            return;
        }
        VoiceChatModule voice = module();
        boolean proximity = wantsProximity();
        boolean join = voice != null && voice.isEnabled()
                && (proximity ? onServer() : party().inParty());
        String channel = proximity ? "proximity" : "party";
        /* Nothing was announced and there is no party: no leave message is needed. */
        if (!join && !lastSentJoined && !party().inParty()) {
            sentState = false;
            return;
        }
        // The channel counts only while joined; a leave message is the same for either channel.
        if (sentState && lastSentJoined == join && lastSentMuted == muted
                && lastSentDeafened == deafened && (!join || channel.equals(lastSentChannel))) {
            return;
        }
        sentState = true;
        lastSentJoined = join;
        lastSentMuted = muted;
        lastSentDeafened = deafened;
        lastSentChannel = channel;
        /* A fresh state message forces the next position update through. */
        lastPositionServer = null;

        JsonObject message = new JsonObject();
        if (join) {
            message.addProperty("muted", muted);
            message.addProperty("deafened", deafened);
            message.addProperty("channel", channel);
        } else {
            message.addProperty("leave", true);
        }
        Core.INSTANCE.getSocketManager().send("voice_state", message);
    }

    /** Report where we are so the server can pair us by server and distance. Only while the
     *  proximity channel is joined, and throttled to real moves or every 3 s. */
    private void sendPosition() {
        LocalPlayer player = Core.platform().player();
        if (!lastSentJoined || !"proximity".equals(lastSentChannel) || player == null) {
            return;
        }
        String server = Core.platform().serverAddress();
        if (server == null) {
            return;
        }
        long now = System.currentTimeMillis();
        double moved = Math.abs(player.x() - lastX)
                + Math.abs(player.y() - lastY) + Math.abs(player.z() - lastZ);
        // Movement is measured as the sum of axis distances. Under one block of movement, on the
        // same server and within 3 s, nothing is sent.
        if (server.equals(lastPositionServer) && moved < 1.0 && now - lastPositionAt < 3000) {
            return;
        }
        lastPositionServer = server;
        lastX = player.x();
        lastY = player.y();
        lastZ = player.z();
        lastPositionAt = now;

        JsonObject message = new JsonObject();
        message.addProperty("server", server);
        // Coordinates are rounded to 0.1 blocks, for example 12.3456 becomes 12.3.
        message.addProperty("x", Math.round(player.x() * 10) / 10.0);
        message.addProperty("y", Math.round(player.y() * 10) / 10.0);
        message.addProperty("z", Math.round(player.z() * 10) / 10.0);
        Core.INSTANCE.getSocketManager().send("voice_position", message);
    }

    /** Left/right gains for every player in range, computed on the main thread; the receiver
     *  and mixer threads only read the finished snapshot. */
    private void updateNearby() {
        LocalPlayer player = Core.platform().player();
        if (!proximity || player == null || !onServer()) {
            if (!nearby.isEmpty()) {
                nearby = Collections.emptyMap();
                nearbyNames = Collections.emptyMap();
            }
            return;
        }
        double maxDistance = RemoteConfig.getProximityRange();
        /* Unit vector pointing to the player's right. */
        double yaw = Math.toRadians(player.yaw());
        double rightX = -Math.cos(yaw);
        double rightZ = -Math.sin(yaw);

        // A new map is built on each tick and published through the volatile field. The readers on
        // the receiver and mixer threads therefore see either the old snapshot or the complete new
        // one.
        Map<UUID, float[]> audible = new ConcurrentHashMap<>();
        /* Display names, filled in the same loop as the gains. */
        Map<UUID, String> names = new LinkedHashMap<>();
        boolean welsaroNearby = false;
        for (OtherPlayer other : Core.platform().otherPlayers()) {
            double dx = other.x - player.x();
            double dy = other.y - player.y();
            double dz = other.z - player.z();
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance > maxDistance) {
                continue;
            }
            /* Full volume up to FULL_VOLUME_DISTANCE, fading to silence at the range. */
            float strength = (float) Math.pow(1.0 - Math.min(1.0,
                    distance <= FULL_VOLUME_DISTANCE ? 0.0
                            : (distance - FULL_VOLUME_DISTANCE) / Math.max(1, maxDistance - FULL_VOLUME_DISTANCE)), 1.6);
            /* Sideways component: positive to the right, negative to the left. */
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            // The dot product of the horizontal offset with the unit vector, divided by the
            // horizontal distance, gives a sideways value from -1 to 1. Closer than 0.5 blocks
            // horizontally the direction is unreliable, so the sound stays centered.
            float side = horizontal < 0.5 ? 0f : (float) ((dx * rightX + dz * rightZ) / horizontal);
            // The ear facing away from the speaker drops to 30% at most. With side = 1 the gains
            // are {0.3 * strength, strength}; with side = -0.5 they are {strength, 0.65 *
            // strength}.
            audible.put(other.uuid, new float[] {
                    strength * (side > 0f ? 1f - side * 0.7f : 1f),
                    strength * (side < 0f ? 1f + side * 0.7f : 1f)});
            names.put(other.uuid, other.name);
            // The channel only opens when at least one nearby player is a Welsaro user. After that
            // it lingers for NEARBY_LINGER_MS.
            welsaroNearby |= Core.INSTANCE.getSocialManager().isWelsaroUser(other.uuid);
        }
        if (welsaroNearby) {
            nearbyWelsaroAt = System.currentTimeMillis();
        }
        nearby = audible;
        nearbyNames = Collections.unmodifiableMap(names);
    }

    @Subscribe
    public void onTick(TickEvent event) {
        /* A fresh connection must re-announce our voice state. */
        boolean authenticated = Core.INSTANCE.getSocketManager().isAuthenticated();
        // On a new authentication the server knows nothing of us, so the last announced state is
        // forgotten and resent.
        if (authenticated && !wasAuthenticated) {
            sentState = false;
            lastSentJoined = false;
        }
        wasAuthenticated = authenticated;
        proximity = wantsProximity();
        updateNearby();
        update();
        sendState();
        if (proximity) {
            sendPosition();
        }
        VoiceChatModule voice = module();
        // The key state is sampled here so the capture thread only reads a volatile flag. It is
        // false whenever voice is inactive.
        pushToTalkHeld = active && voice != null && voice.isPushToTalkHeld();
    }

    /** Mute and deafen keys, handled outside GUIs while a voice channel is joined. */
    @Subscribe
    public void onKey(KeyPressEvent event) {
        VoiceChatModule voice = module();
        if (event.isInGui() || voice == null || !voice.isEnabled() || !lastSentJoined) {
            return;
        }
        if (voice.isMuteKey(event.getKeyCode())) {
            setMuted(!muted);
            Core.INSTANCE.getNotificationManager().push("Voice",
                    muted ? "Microphone muted" : "Microphone on");
        } else if (voice.isDeafenKey(event.getKeyCode())) {
            setDeafened(!deafened);
            Core.INSTANCE.getNotificationManager().push("Voice",
                    deafened ? "Deafened" : "Undeafened");
        }
    }

    /** Open or close the streams to match the current state. */
    private void update() {
        VoiceChatModule voice = module();
        /* Proximity needs a server and a Welsaro user seen nearby recently; the party channel
         * needs voice allowed and another member in voice. */
        boolean channelOpen;
        if (proximity) {
            long welsaroAge = System.currentTimeMillis() - nearbyWelsaroAt;
            channelOpen = onServer() && welsaroAge < NEARBY_LINGER_MS;
        } else {
            channelOpen = party().isVoiceAllowed() && othersInGame();
        }
        boolean wanted = voice != null && voice.isEnabled()
                && channelOpen
                && Core.INSTANCE.getSocketManager().isAuthenticated();
        // If the state is unchanged but voice is active, a stream that stopped (after a device
        // switch or error) is brought back here.
        if (wanted == active) {
            if (active) {
                restartForNewDevices();
            }
            return;
        }
        active = wanted;
        if (wanted) {
            startThreads();
        } else {
            // Leaving voice drops all queued audio. Both loops check active and exit on their own.
            speakers.clear();
            micLevel = 0;
        }
    }

    private boolean othersInGame() {
        UUID self = Identity.self();
        for (PartyManager.Member member : party().getMembers()) {
            if (!member.uuid.equals(self) && member.inVoice) {
                return true;
            }
        }
        return false;
    }

    /** Restart a stopped stream, unless it already failed on the currently selected device. */
    private void restartForNewDevices() {
        if (captureThread == null || !captureThread.isAlive()) {
            // A device that already failed is not retried every tick. Picking a different device
            // clears the block, because the names no longer match.
            if (!wantedInput().equals(micFailedFor)) {
                captureThread = new Thread(this::captureLoop, "Welsaro Voice Capture");
                captureThread.setDaemon(true);
                captureThread.start();
            }
        }
        if (playbackThread == null || !playbackThread.isAlive()) {
            if (!wantedOutput().equals(speakerFailedFor)) {
                playbackThread = new Thread(this::playbackLoop, "Welsaro Voice Playback");
                playbackThread.setDaemon(true);
                playbackThread.start();
            }
        }
    }

    private String wantedInput() {
        VoiceChatModule voice = module();
        return voice == null ? "System Default" : voice.inputDevice();
    }

    private String wantedOutput() {
        VoiceChatModule voice = module();
        return voice == null ? "System Default" : voice.outputDevice();
    }

    private void startThreads() {
        if (captureThread == null || !captureThread.isAlive()) {
            captureThread = new Thread(this::captureLoop, "Welsaro Voice Capture");
            captureThread.setDaemon(true);
            captureThread.start();
        }
        if (playbackThread == null || !playbackThread.isAlive()) {
            playbackThread = new Thread(this::playbackLoop, "Welsaro Voice Playback");
            playbackThread.setDaemon(true);
            playbackThread.start();
        }
    }

    private void captureLoop() {
        TargetDataLine line = null;
        String device = wantedInput();
        try {
            line = (TargetDataLine) AudioDevices.open(device, TargetDataLine.class, FORMAT);
            // The line buffer is 2560 bytes, four 20 ms frames of mono input.
            line.open(FORMAT, 320 * 8);
            line.start();
            // Success re-arms the one-time warning and notification for a later failure.
            micFailed = false;
            micFailedFor = null;
        } catch (LineUnavailableException | RuntimeException e) {
            /* No microphone or access denied. Log and notify once - playback keeps working. */
            micFailedFor = device;
            if (!micFailed) {
                micFailed = true;
                Core.LOGGER.warn("No microphone for voice chat: {}", e.toString());
                Core.platform().runOnMainThread(() -> Core.INSTANCE.getNotificationManager().push(
                        "Voice", "No microphone found - you can still listen."));
            }
            closeQuietly(line);
            return;
        }
        Core.LOGGER.info("Voice chat microphone opened: {}", device);

        byte[] buffer = new byte[FRAME_PCM_BYTES];
        short[] frame = new short[320];
        /* Outgoing packets: 3-byte header, then FRAMES_PER_PACKET encoded frames back to back */
        byte[] packet = new byte[3 + FRAMES_PER_PACKET * 163];
        int packetFill = 0;
        AdpcmCodec.Encoder encoder = new AdpcmCodec.Encoder();
        int seq = 0;
        /* Voice activation stays open until this time. */
        long openUntil = 0;
        try {
            // When the selected input device changes, the loop ends and the line is closed. The
            // next tick's restartForNewDevices opens the new device.
            while (active && device.equals(wantedInput())) {
                int read = 0;
                while (read < buffer.length && active) {
                    int got = line.read(buffer, read, buffer.length - read);
                    if (got <= 0) {
                        break;
                    }
                    read += got;
                }
                if (read < buffer.length) {
                    continue;
                }

                /* One pass over the frame: apply the mic gain and measure the level. */
                VoiceChatModule voice = module();
                float micGain = voice == null ? 1f : voice.micGain();
                double energy = 0;
                for (int i = 0; i < frame.length; i++) {
                    // The low byte is masked to 0..255. The high byte stays signed, so the shift
                    // sign-extends it, and the cast to short yields the signed little-endian
                    // sample.
                    int sample = (short) ((buffer[i * 2] & 0xFF) | (buffer[i * 2 + 1] << 8));
                    // Gain can push a sample past int16, so it is clamped before both the level
                    // and the encoder see it.
                    int scaled = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (int) (sample * micGain)));
                    frame[i] = (short) scaled;
                    energy += (double) scaled * scaled;
                }
                /* RMS scaled so 6000 reads as 1.0 */
                float level = (float) Math.min(1.0, Math.sqrt(energy / frame.length) / 6000.0);
                micLevel = level;
                long now = System.currentTimeMillis();

                /* While not sending nothing is encoded and no packet leaves. */
                boolean sending;
                if (voice == null || muted || deafened) {
                    sending = false;
                } else if (voice.isVoiceActivation()) {
                    if (level >= voice.activationLevel()) {
                        // Each loud frame pushes the deadline 350 ms ahead, so short pauses
                        // between words keep sending.
                        openUntil = now + HANGOVER_MS;
                    }
                    sending = now < openUntil;
                } else {
                    /* Push-to-talk: hold the mapped key, speak */
                    sending = pushToTalkHeld;
                }
                if (!sending) {
                    /* Flush a partial packet so the last word is not held back. */
                    if (packetFill > 0) {
                        sendPacket(packet, packetFill, seq);
                        // The sequence wraps at 16 bits to fit the two header bytes.
                        seq = (seq + 1) & 0xFFFF;
                        packetFill = 0;
                    }
                    continue;
                }
                selfSpokeAt = now;
                encoder.encode(frame, packet, 3 + packetFill * 163);
                packetFill++;
                if (packetFill == FRAMES_PER_PACKET) {
                    sendPacket(packet, packetFill, seq);
                    seq = (seq + 1) & 0xFFFF;
                    packetFill = 0;
                }
            }
        } catch (RuntimeException e) {
            Core.LOGGER.warn("Voice capture stopped", e);
        } finally {
            micLevel = 0;
            closeQuietly(line);
            Core.LOGGER.info("Voice chat microphone closed");
        }
    }

    private static void sendPacket(byte[] frames, int count, int sequence) {
        // Only the filled part is copied out. A flushed partial packet with one frame is 3 + 163 =
        // 166 bytes, and a full one is 329.
        byte[] packet = new byte[3 + count * 163];
        System.arraycopy(frames, 0, packet, 0, packet.length);
        packet[0] = 1;
        // The header is the type byte 1, then the sequence in big-endian order.
        packet[1] = (byte) (sequence >> 8);
        packet[2] = (byte) sequence;
        Core.INSTANCE.getSocketManager().sendBinary(packet);
    }

    public void receive(ByteBuffer data) {
        /* Type byte, sender UUID, sequence and at least one frame. */
        if (!active || deafened || data.remaining() < 1 + 16 + 2 + 163 || data.get() != 1) {
            return;
        }
        UUID sender = new UUID(data.getLong(), data.getLong());
        data.getShort(); /* sequence number, unused */
        /* Proximity speakers must be in range, party speakers must be members. */
        if (proximity ? !nearby.containsKey(sender) : !party().isMember(sender)) {
            return;
        }
        byte[] frames = new byte[data.remaining()];
        data.get(frames);
        /* One queue entry per frame */
        Speaker speaker = speakers.computeIfAbsent(sender, key -> new Speaker());
        // Trailing bytes shorter than one 163-byte frame are ignored.
        for (int offset = 0; offset + 163 <= frames.length; offset += 163) {
            short[] decoded = AdpcmCodec.decode(frames, offset, 163);
            if (decoded == null) {
                // A frame that fails to decode abandons the rest of the packet. Frames already
                // queued stay, but lastHeard is not refreshed.
                return;
            }
            speaker.queue.add(decoded);
        }
        speaker.lastHeard = System.currentTimeMillis();
        /* Bound the backlog by dropping the oldest frames */
        while (speaker.queue.size() > MAX_QUEUED) {
            speaker.queue.poll();
        }
    }

    private void playbackLoop() {
        SourceDataLine line = null;
        String device = wantedOutput();
        try {
            line = (SourceDataLine) AudioDevices.open(device, SourceDataLine.class, OUTPUT_FORMAT);
            // The output buffer is 320 samples x 2 channels x 2 bytes x 8 = 10240 bytes, which is
            // 160 ms of stereo audio.
            line.open(OUTPUT_FORMAT, 320 * 2 * 2 * 8);
            line.start();
            speakerFailed = false;
            // Success clears the failure markers, so a later failure on this device logs again.
            speakerFailedFor = null;
        } catch (LineUnavailableException | RuntimeException e) {
            speakerFailedFor = device;
            if (!speakerFailed) {
                speakerFailed = true;
                Core.LOGGER.warn("No audio output for voice chat: {}", e.toString());
            }
            closeQuietly(line);
            return;
        }

        /* Mix into 32-bit accumulators, one per channel, then clamp once. */
        int[] mixLeft = new int[320];
        int[] mixRight = new int[320];
        byte[] output = new byte[320 * 4];

        try {
            while (active && device.equals(wantedOutput())) {
                Arrays.fill(mixLeft, 0);
                Arrays.fill(mixRight, 0);
                /* One snapshot of the gains per mix */
                Map<UUID, float[]> gains = nearby;
                for (Map.Entry<UUID, Speaker> entry : speakers.entrySet()) {
                    Speaker speaker = entry.getValue();
                    if (!speaker.playing) {
                        // A speaker starts or resumes only after two frames (40 ms) are queued.
                        // This hides network jitter at the cost of a small delay.
                        if (speaker.queue.size() < JITTER_FRAMES) {
                            continue;
                        }
                        speaker.playing = true;
                    }
                    // Each pass takes exactly one frame from each speaker, so every voice advances
                    // at the same 20 ms rate.
                    short[] voice = speaker.queue.poll();
                    if (voice == null) {
                        speaker.playing = false; /* underrun - re-buffer before resuming */
                        continue;
                    }
                    float gainL;
                    float gainR;
                    if (proximity) {
                        /* Speakers out of range are skipped. */
                        float[] pan = gains.get(entry.getKey());
                        if (pan == null) {
                            continue;
                        }
                        gainL = pan[0];
                        gainR = pan[1];
                    } else {
                        gainL = gainR = 1f;
                    }
                    for (int i = 0; i < mixLeft.length; i++) {
                        // The sums are kept in int, so several loud voices cannot wrap around.
                        // Clamping to int16 happens once, after the master volume is applied.
                        mixLeft[i] += (int) (voice[i] * gainL);
                        mixRight[i] += (int) (voice[i] * gainR);
                    }
                }

                /* The master output volume scales every voice equally */
                VoiceChatModule voice = module();
                float volume = voice == null ? 1f : voice.outputVolume();
                for (int i = 0; i < mixLeft.length; i++) {
                    int l = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (int) (mixLeft[i] * volume)));
                    int r = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (int) (mixRight[i] * volume)));
                    output[i * 4] = (byte) l;
                    output[i * 4 + 1] = (byte) (l >> 8);
                    output[i * 4 + 2] = (byte) r;
                    output[i * 4 + 3] = (byte) (r >> 8);
                }

                /* Blocks while the buffer is full - that is what paces the mix loop */
                line.write(output, 0, output.length);
            }
        } catch (RuntimeException e) {
            Core.LOGGER.warn("Voice playback stopped", e);
        } finally {
            closeQuietly(line);
        }
    }

    /**
     * Errors while closing are swallowed, so cleanup in finally blocks cannot hide the original
     * failure or end the thread with a new exception.
     */
    private static void closeQuietly(DataLine line) {
        if (line != null) {
            try {
                line.stop();
                line.close();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
