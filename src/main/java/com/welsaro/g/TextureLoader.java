package com.welsaro.g;

import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;

/**
 * Fetches image bytes off the main thread.
 */
public final class TextureLoader
{
    private static final int TIMEOUT_MS = 10_000;

    private TextureLoader()
    {
    }

    /** Both methods run on the loader thread. */
    public interface Callback
    {
        void onLoaded(byte[] bytes);

        void onFailed(Exception e);
    }

    /** Fetches url on a new daemon thread and reports to the callback there. */
    public static void load(String url, Callback callback)
    {
        Thread thread = new Thread(() ->
        {
            byte[] bytes;
            try
            {
                URLConnection connection = URI.create(url).toURL().openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                try (InputStream in = connection.getInputStream())
                {
                    bytes = in.readAllBytes();
                }
            }
            catch (Exception e)
            {
                callback.onFailed(e);
                return;
            }
            callback.onLoaded(bytes);
        }, "Welsaro Texture Loader");
        thread.setDaemon(true);
        thread.start();
    }
}
