package com.welsaro.g;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Glyph atlas for one font key. Glyphs are rasterised with java.awt at the pixel scale they are
 * drawn at, white on transparent so the vertex colour tints them. A page never changes once it is
 * handed out; glyphs that are still missing go onto a new page.
 */
public final class GlyphAtlas
{
    /** Pages are at most this wide; further glyphs wrap onto new rows. */
    private static final int PAGE_WIDTH = 1024;
    /** Blank pixels on each side of a glyph, so overhangs and linear sampling stay inside its cell. */
    private static final int PAD = 1;
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    /** Receives one glyph quad of a layout. */
    public interface GlyphSink
    {
        void glyph(Page page, Glyph def, float gx, float gy, int color);
    }

    /** One atlas image. */
    public static final class Page
    {
        public final int width;
        public final int height;
        /** The uploaded texture's id; null until the renderer uploads the page. */
        public Object handle;
        private BufferedImage image;

        Page(BufferedImage image)
        {
            this.image = image;
            this.width = image.getWidth();
            this.height = image.getHeight();
        }

        public BufferedImage image()
        {
            return image;
        }

        public void releaseImage()
        {
            image = null;
        }
    }

    /** A glyph's rectangle inside its page, in page pixels. */
    public static final class Glyph
    {
        public final int x;
        public final int y;
        public final int width;
        public final int height;
        private final Page page;
        /** Advance in atlas pixels. */
        private final float advance;

        Glyph(Page page, int x, int y, int width, int height, float advance)
        {
            this.page = page;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.advance = advance;
        }
    }

    private final FontKey key;
    /** The font at one pixel per GUI unit; null for the icon font, whose glyphs have no art yet. */
    private final Font font;
    private final float ascent;
    private final float lineHeight;
    /** Advances in GUI units. */
    private final Map<Character, Float> advances = new HashMap<>();
    /** Rasterised glyphs by pixel scale. */
    private final Map<Integer, Map<Character, Glyph>> glyphs = new HashMap<>();

    private GlyphAtlas(FontKey key)
    {
        this.key = key;
        if (key.weight() == FontKey.Weight.ICONS)
        {
            font = null;
            ascent = key.size();
            lineHeight = key.size();
        }
        else
        {
            boolean bold = key.weight() == FontKey.Weight.SEMIBOLD || key.weight() == FontKey.Weight.BOLD;
            font = new Font(Font.SANS_SERIF, bold ? Font.BOLD : Font.PLAIN, 1).deriveFont(key.size());
            LineMetrics metrics = font.getLineMetrics("Ag", FRC);
            ascent = metrics.getAscent();
            lineHeight = metrics.getAscent() + metrics.getDescent();
        }
    }

    public static GlyphAtlas of(FontKey key)
    {
        return new GlyphAtlas(key);
    }

    /** Whole atlas pixels per GUI unit for a raster density, at least 1. */
    public static int pixelScale(float rasterPx)
    {
        return Math.max(1, Math.round(rasterPx));
    }

    /**
     * Lays text out at pxScale atlas pixels per GUI unit, calling the sink once per glyph with its
     * RGB colour (white when forceWhite, else colorBits changed by § colour codes). Returns the
     * advance in atlas pixels.
     */
    public float layout(String text, int pxScale, int colorBits, boolean forceWhite, GlyphSink sink)
    {
        Map<Character, Glyph> set = glyphs(pxScale, text);
        int base = forceWhite ? 0xFFFFFF : colorBits & 0xFFFFFF;
        int color = base;
        float pen = 0;
        for (int i = 0; i < text.length(); i++)
        {
            int sequence = LegacyFormatting.length(text, i);
            if (sequence > 0)
            {
                int code = LegacyFormatting.color(text, i);
                if (!forceWhite && code == -2)
                {
                    color = base;
                }
                else if (!forceWhite && code != -1)
                {
                    color = code;
                }
                i += sequence - 1;
                continue;
            }
            Glyph glyph = set.get(text.charAt(i));
            // Quads start on whole atlas pixels so glyph edges stay sharp.
            sink.glyph(glyph.page, glyph, Math.round(pen) - PAD, 0, color);
            pen += glyph.advance;
        }
        return pen;
    }

    /** Width of text in GUI units, formatting sequences skipped. */
    public float width(String text)
    {
        float width = 0;
        for (int i = 0; i < text.length(); i++)
        {
            int sequence = LegacyFormatting.length(text, i);
            if (sequence > 0)
            {
                i += sequence - 1;
                continue;
            }
            width += advance(text.charAt(i));
        }
        return width;
    }

    /** Line height in GUI units. */
    public float height()
    {
        return lineHeight;
    }

    private float advance(char c)
    {
        return advances.computeIfAbsent(c, ch -> font == null ? key.size()
            : (float) font.getStringBounds(String.valueOf(ch), FRC).getWidth());
    }

    private Map<Character, Glyph> glyphs(int pxScale, String text)
    {
        Map<Character, Glyph> set = glyphs.computeIfAbsent(pxScale, scale -> new HashMap<>());
        Set<Character> missing = new LinkedHashSet<>();
        // Printable ASCII comes with the first page of each scale, so most text needs no more.
        if (set.isEmpty())
        {
            for (char c = 32; c < 127; c++)
            {
                missing.add(c);
            }
        }
        for (int i = 0; i < text.length(); i++)
        {
            if (!set.containsKey(text.charAt(i)))
            {
                missing.add(text.charAt(i));
            }
        }
        if (!missing.isEmpty())
        {
            rasterise(pxScale, missing, set);
        }
        return set;
    }

    /** Builds one new page holding the given glyphs at pxScale. */
    private void rasterise(int pxScale, Set<Character> chars, Map<Character, Glyph> into)
    {
        int cellHeight = (int) Math.ceil(lineHeight * pxScale);
        // First pass: place the cells in rows, one pixel apart.
        List<int[]> cells = new ArrayList<>();
        int x = 0;
        int y = 0;
        int pageWidth = 1;
        for (char c : chars)
        {
            int width = (int) Math.ceil(advance(c) * pxScale) + 2 * PAD;
            if (x > 0 && x + width > PAGE_WIDTH)
            {
                x = 0;
                y += cellHeight + 1;
            }
            cells.add(new int[] {x, y, width});
            x += width + 1;
            pageWidth = Math.max(pageWidth, x);
        }
        BufferedImage image = new BufferedImage(pageWidth, y + cellHeight, BufferedImage.TYPE_INT_ARGB);
        Page page = new Page(image);
        Graphics2D g = image.createGraphics();
        if (font != null)
        {
            g.setFont(font.deriveFont(key.size() * pxScale));
            g.setColor(Color.WHITE);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        }
        int index = 0;
        for (char c : chars)
        {
            int[] cell = cells.get(index++);
            if (font != null)
            {
                g.drawString(String.valueOf(c), cell[0] + PAD, cell[1] + ascent * pxScale);
            }
            into.put(c, new Glyph(page, cell[0], cell[1], cell[2], cellHeight, advance(c) * pxScale));
        }
        g.dispose();
    }
}
