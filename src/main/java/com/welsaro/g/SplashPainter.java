package com.welsaro.g;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Paints the loading splash in raw framebuffer pixels: a background, the logo, a progress bar and
 * the label under it. Everything is drawn through a {@link Canvas}.
 */
public final class SplashPainter
{
    /** What the splash draws with; usable only during {@link #render}. */
    public interface Canvas
    {
        /** Registers a texture from the image's pixels and returns its handle. */
        Object upload(BufferedImage image);

        void delete(Object handle);

        /** Draws the UV sub-rectangle (0..1) of an uploaded image into the box, tinted by color. */
        void image(Object handle, float x, float y, float width, float height, float u0, float v0, float u1, float v1, int color);

        /** Vertical gradient, start colour at the top. */
        void gradient(float x, float y, float width, float height, int start, int end);
    }

    /** The label's texture, rebuilt when the label or its size changes. */
    private Object labelHandle;
    private String labelText;
    private int labelSize;
    private int labelWidth;
    private int labelHeight;

    public void render(Canvas canvas, int width, int height, float progress, String label, float alpha)
    {
        canvas.gradient(0, 0, width, height, fade(0xFF120E22, alpha), fade(0xFF05040A, alpha));

        float barWidth = Math.max(160, width * 0.3f);
        float barHeight = Math.max(4, height / 180f);
        float barX = (width - barWidth) / 2;
        float barY = height * 0.6f;
        canvas.gradient(barX, barY, barWidth, barHeight, fade(0x33FFFFFF, alpha), fade(0x33FFFFFF, alpha));
        canvas.gradient(barX, barY, barWidth * Math.max(0, Math.min(1, progress)), barHeight,
            fade(0xFF9F8CFF, alpha), fade(0xFF7C5CFF, alpha));

        // The logo art is not in this source; a square in the bar's colours holds its place.
        float logo = height / 8f;
        canvas.gradient((width - logo) / 2, barY - logo * 1.5f, logo, logo,
            fade(0xFF9F8CFF, alpha), fade(0xFF7C5CFF, alpha));

        int size = Math.max(12, height / 40);
        if (!label.equals(labelText) || size != labelSize)
        {
            dispose(canvas);
            uploadLabel(canvas, label, size);
        }
        canvas.image(labelHandle, (width - labelWidth) / 2f, barY + barHeight + size, labelWidth, labelHeight,
            0, 0, 1, 1, fade(0xFFB4B2C2, alpha));
    }

    /** Releases the label texture; safe to call again, and render works afterwards. */
    public void dispose(Canvas canvas)
    {
        if (labelHandle != null)
        {
            canvas.delete(labelHandle);
            labelHandle = null;
            labelText = null;
        }
    }

    private void uploadLabel(Canvas canvas, String label, int size)
    {
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, size);
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D measure = probe.createGraphics();
        FontMetrics metrics = measure.getFontMetrics(font);
        measure.dispose();
        BufferedImage image = new BufferedImage(Math.max(1, metrics.stringWidth(label)), metrics.getHeight(),
            BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        g.setColor(Color.WHITE);
        g.drawString(label, 0, metrics.getAscent());
        g.dispose();
        labelHandle = canvas.upload(image);
        labelText = label;
        labelSize = size;
        labelWidth = image.getWidth();
        labelHeight = image.getHeight();
    }

    /** The colour with its alpha multiplied by the splash's fade. */
    private static int fade(int argb, float alpha)
    {
        return Math.round((argb >>> 24) * alpha) << 24 | argb & 0xFFFFFF;
    }
}
