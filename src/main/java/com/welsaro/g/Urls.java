package com.welsaro.g;

import java.net.URI;

/**
 * Client version and the backend's address.
 */
public final class Urls
{
    public static final String VERSION = "1.0.0";
    /** The backend's WebSocket address; the system property welsaro.server overrides it. */
    public static final String SERVER_URL = System.getProperty("welsaro.server", "ws://127.0.0.1:25599");

    private Urls()
    {
    }

    /**
     * An absolute URL is returned as it is. A relative one is resolved against the backend, with
     * ws turned into http and wss into https, e.g. "capes/a.png" gives http://127.0.0.1:25599/capes/a.png.
     */
    public static String resolve(String url)
    {
        URI target = URI.create(url);
        if (target.isAbsolute())
            return url;
        URI base = URI.create(SERVER_URL.replaceFirst("^ws", "http"));
        // A base without a path would glue the relative path onto the port, so it gets a root.
        if (base.getPath().isEmpty())
            base = base.resolve("/");
        return base.resolve(target).toString();
    }
}
