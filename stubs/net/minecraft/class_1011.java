// Stand-in for Minecraft 1.21.11 (intermediary class_1011, the native image): plain in-memory replacement, not the game.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** An image held as ARGB ints, row by row. */
public class class_1011 implements AutoCloseable
{
    private final int width;
    private final int height;
    private int[] pixels;

    public class_1011(int width, int height, boolean clear)
    {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    /** Reads a PNG (or any image javax.imageio knows). */
    public static class_1011 method_4309(InputStream in) throws IOException
    {
        BufferedImage image = ImageIO.read(in);
        if (image == null)
        {
            throw new IOException("not an image");
        }
        class_1011 result = new class_1011(image.getWidth(), image.getHeight(), false);
        image.getRGB(0, 0, result.width, result.height, result.pixels, 0, result.width);
        return result;
    }

    public void method_61941(int x, int y, int argb)
    {
        pixels[y * width + x] = argb;
    }

    public int method_61940(int x, int y)
    {
        return pixels[y * width + x];
    }

    public int method_4307()
    {
        return width;
    }

    public int method_4323()
    {
        return height;
    }

    /** Drops the pixels; the image is not used afterwards. */
    @Override
    public void close()
    {
        pixels = null;
    }
}
