// Stand-in for Minecraft 1.21.11 (intermediary class_3298, a resource): plain in-memory replacement, not the game.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** One resource file; each call opens a new stream of its bytes. */
public class class_3298
{
    private final URL url;

    public class_3298(URL url)
    {
        this.url = url;
    }

    public InputStream method_14482() throws IOException
    {
        return url.openStream();
    }
}
