/*
 * HUD module for voice chat. Its settings feed the voice system through accessors, several of
 * which turn percentages into fractions, and its HUD element lists who is speaking. rows() picks
 * the speakers for the current mode and is used by getWidth, getHeight and render, so sizing and
 * drawing work from the same list. When nobody is listed but the local user is muted or deafened,
 * a status icon is drawn instead.
 */
package com.welsaro.g;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VoiceChatModule extends Module
{
    /**
     * Height of one row: each row background is 12 high, which leaves a 2 px gap between rows.
     */
    private static final int ROW = 14;
    private final ChoiceSetting talkTo = register(new ChoiceSetting("Talk To", "Nearby Players", "Nearby Players", "Party Only"));
    private final ChoiceSetting mode = register(new ChoiceSetting("Mode", "Push to Talk", "Push to Talk", "Voice Activation"));
    private final KeySetting talkKey = register(new KeySetting("Push to Talk Key", 86));
    private final KeySetting muteKey = register(new KeySetting("Mute Key", -1));
    private final KeySetting deafenKey = register(new KeySetting("Deafen Key", -1));
    private final ChoiceSetting inputDevice = register(new ChoiceSetting("Microphone", "System Default", AudioDevices::inputs));
    private final ChoiceSetting outputDevice = register(new ChoiceSetting("Speakers", "System Default", AudioDevices::outputs));
    private final NumberSetting micVolume = register(new NumberSetting("Microphone Volume", 100.0, 0.0, 200.0, 5.0));
    private final NumberSetting outputVolume = register(new NumberSetting("Voice Volume", 100.0, 0.0, 200.0, 5.0));
    private final NumberSetting activation = register(new NumberSetting("Activation Level", 12.0, 1.0, 100.0, 1.0));
    private final BooleanSetting showSpeakers = register(new BooleanSetting("Show Who's Talking", true));

    public VoiceChatModule()
    {
        super("Voice Chat", "Talk to players near you or your party (push-to-talk: V)",
                Category.MISC, 0.005F, 0.4F);
        setClientFeature();
        setIcon('\uEAF0');
        setDefaultEnabled(true);
        // Each mode hides the setting the other one uses: the talk key shows only for
        // push-to-talk, and the threshold only for voice activation.
        talkKey.visibleWhen(() -> mode.is("Push to Talk"));
        activation.visibleWhen(() -> mode.is("Voice Activation"));
    }

    public boolean isProximity() { return talkTo.is("Nearby Players"); }
    public boolean isVoiceActivation() { return mode.is("Voice Activation"); }

    /**
     * Returns false while any screen is open, even with the key down, and also false when no key
     * is bound.
     */
    public boolean isPushToTalkHeld()
    {
        Platform p = Core.platform();
        return talkKey.isBound() && !p.isScreenOpen() && p.isKeyDown(talkKey.get());
    }

    /**
     * A key setting matches only when bound, so an unbound key never equals an incoming key code.
     */
    public boolean isMuteKey(int keyCode) { return muteKey.isBound() && muteKey.get() == keyCode; }
    public boolean isDeafenKey(int keyCode) { return deafenKey.isBound() && deafenKey.get() == keyCode; }

    public String inputDevice() { return inputDevice.get(); }
    public String outputDevice() { return outputDevice.get(); }
    /**
     * Percent settings become multipliers: a mic volume of 150 gives a gain of 1.5 and 200 gives
     * 2.0, and an activation level of 12 gives 0.12.
     */
    public float micGain() { return micVolume.getFloat() / 100f; }
    public float outputVolume() { return outputVolume.getFloat() / 100f; }
    public float activationLevel() { return activation.getFloat() / 100f; }

    private static final class Row
    {
        public final UUID uuid;
        public final String name;

        public Row(UUID uuid, String name)
        {
            this.uuid = uuid;
            this.name = name;
        }
    }

    /**
     * Rows come in this order: in proximity mode, the local user first if speaking and a session
     * exists, then speaking nearby players in map iteration order; otherwise, speaking party
     * members. The list is empty when the display is off or voice is inactive.
     */
    private List<Row> rows()
    {
        List<Row> rows = new ArrayList<>();
        if (isEditorOpen())
        {
            // Preview row so the HUD editor has something to show
            UUID self = Identity.self();
            rows.add(new Row(self, Core.platform().session() != null ? Core.platform().session().getName() : "You"));
            return rows;
        }
        VoiceChat vm = Core.INSTANCE.getVoiceManager();
        if (!showSpeakers.get() || !vm.isActive()) return rows;

        if (vm.isProximity())
        {
            UUID self = Identity.self();
            if (vm.isSpeaking(self) && Core.platform().session() != null)
            {
                rows.add(new Row(self, Core.platform().session().getName()));
            }
            for (Map.Entry<UUID, String> e : vm.getNearbyNames().entrySet())
            {
                if (vm.isSpeaking(e.getKey()))
                {
                    rows.add(new Row(e.getKey(), e.getValue()));
                }
            }
        }
        else
        {
            for (PartyManager.Member m : Core.INSTANCE.getPartyManager().getMembers())
            {
                if (vm.isSpeaking(m.uuid))
                {
                    rows.add(new Row(m.uuid, m.name));
                }
            }
        }
        return rows;
    }

    @Override
    public int getWidth()
    {
        // Text width is at least 40, and the extra 30 covers the head and the name offset of 16 on
        // the left plus the talking icon at the right edge; a 60 px name gives 90.
        int textWidth = 40;
        for (Row r : rows())
        {
            textWidth = Math.max(textWidth, GameText.getWidth(r.name));
        }
        return textWidth + 30;
    }

    @Override
    public int getHeight()
    {
        // Never shorter than one row, so the muted or deafened icon has room when the list is
        // empty; three speakers give 42.
        return Math.max(ROW, rows().size() * ROW);
    }

    @Override
    public void render(float partialTicks)
    {
        VoiceChat vm = Core.INSTANCE.getVoiceManager();
        List<Row> rows = rows();
        int width = getWidth();
        int y = 0;
        for (Row r : rows)
        {
            Draw.drawRoundedRect(0.0F, y, width, 12.0F, HudStyle.radius(), 0x6F000000);
            if (r.uuid != null)
            {
                Draw.drawHead(r.uuid, 2.0F, y + 1, 10.0F);
            }
            GameText.draw(r.name, 16.0F, y + 2, 0xFFFFFFFF, true);
            Fonts.icons(7.0F).drawIcon('\uEAF0', width - 7, y + 6.0F, 0xFF3DDC84);
            y += ROW;
        }
        if (rows.isEmpty() && vm.isActive() && (vm.isMuted() || vm.isDeafened()))
        {
            // Deafened takes precedence over muted when both are set.
            int code = vm.isDeafened() ? 0xED1D : 0xED16;
            Fonts.icons(9.0F).drawIcon((char) code, 7.0F, 7.0F, 0xFFE5484D);
        }
    }
}
