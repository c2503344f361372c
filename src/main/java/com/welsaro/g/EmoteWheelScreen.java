package com.welsaro.g;

import java.util.List;

/**
 * Emote wheel, open while its key is held in a world: the emotes around a ring, the one in the
 * mouse's direction lit up. Letting go of the key plays that one and closes the wheel; the ring's
 * hole in the middle plays nothing.
 */
public class EmoteWheelScreen extends BaseScreen
{
    private static final float RADIUS = 90;
    private static final float THICKNESS = 55;
    /** Degrees left empty between two segments. */
    private static final float GAP = 2;
    private static final int SEGMENT = 0xB0202028;
    private static final int HOVERED = 0xE05A7CFF;

    /** The key that opened the wheel. */
    private final KeyBinding key;
    private final List<EmoteManager.Emote> emotes = Core.INSTANCE.getEmoteManager().getWheel();
    private int hovered = -1;

    public EmoteWheelScreen(KeyBinding key)
    {
        this.key = key;
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTick)
    {
        float cx = width / 2f;
        float cy = height / 2f;
        hovered = segmentAt(mouseX - cx, mouseY - cy);
        TextFont font = Fonts.medium(8);
        for (int i = 0; i < emotes.size(); i++)
        {
            // Segment 0 starts at the top; angles grow clockwise, as y grows downwards.
            float sweep = 360f / emotes.size();
            float start = -90 + i * sweep;
            Core.renderer().ringSegment(cx, cy, RADIUS, THICKNESS, start + GAP / 2, sweep - GAP, i == hovered ? HOVERED : SEGMENT);
            double middle = Math.toRadians(start + sweep / 2);
            float r = RADIUS - THICKNESS / 2;
            font.drawCentered(emotes.get(i).name, cx + (float) Math.cos(middle) * r,
                    cy + (float) Math.sin(middle) * r - font.getHeight() / 2, 0xFFFFFFFF);
        }
        super.render(mouseX, mouseY, partialTick);
    }

    /** The segment in the direction (dx, dy) from the centre, or -1 inside the ring's hole. */
    private int segmentAt(float dx, float dy)
    {
        if (emotes.isEmpty() || Math.hypot(dx, dy) < RADIUS - THICKNESS)
        {
            return -1;
        }
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
        return (int) (angle / (360.0 / emotes.size()));
    }

    /** Once the key is let go, the lit emote plays and the wheel closes. */
    @Override
    public void tick()
    {
        if (Core.platform().isKeyDown(key.key()))
        {
            return;
        }
        if (hovered >= 0)
        {
            Core.INSTANCE.getEmoteManager().playLocal(emotes.get(hovered));
        }
        close();
    }

    /** The world goes on behind the wheel. */
    @Override
    public boolean pausesGame()
    {
        return false;
    }
}
