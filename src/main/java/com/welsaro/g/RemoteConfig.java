package com.welsaro.g;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Settings the backend may change at run time; until it answers, the defaults hold.
 */
public final class RemoteConfig
{
    private static volatile boolean proximityVoice = true;
    private static volatile double proximityRange = 48.0;

    private RemoteConfig()
    {
    }

    /**
     * Fetches the remote config from the backend; runs on the "Welsaro Config" thread. When the
     * backend cannot be reached the defaults stay, and one line says so.
     */
    public static void refresh()
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(Urls.resolve("config")).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
            {
                JsonObject config = JsonParser.parseReader(in).getAsJsonObject();
                proximityVoice = !config.has("proximityVoice") || JsonUtil.bool(config, "proximityVoice");
                proximityRange = JsonUtil.decimal(config, "proximityRange", proximityRange);
            }
            Core.LOGGER.info("Remote config loaded: proximity voice {}, range {}", proximityVoice, proximityRange);
        }
        catch (Exception e)
        {
            Core.LOGGER.warn("Remote config unavailable ({}), keeping the defaults", e.toString());
        }
    }

    public static boolean isProximityVoice()
    {
        return proximityVoice;
    }

    /** Hearing range of proximity voice, in blocks. */
    public static double getProximityRange()
    {
        return proximityRange;
    }
}
