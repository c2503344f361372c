package com.welsaro.g;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The config across starts: the file a last run left is loaded at start, and the stop saves it. */
class ConfigTest
{
    @TempDir
    static Path dir;
    static Path file;

    @BeforeAll
    static void start() throws Exception
    {
        file = Files.createDirectories(dir.resolve("welsaro")).resolve("config.json");
        Files.writeString(file, "{\"Time Changer\": {\"enabled\": true, \"settings\": {\"Time\": 18000}},"
                + " \"Friends Hotkey\": {\"enabled\": false}, \"Voice Chat\": {\"x\": 0.5, \"y\": 0.25}}");
        Game.start(dir);
    }

    @Test
    void savedValuesAreLoadedAtStartAndChangesSavedAtStop() throws Exception
    {
        Game.client.join(null);
        Game.client.frame();
        assertEquals(18000, Game.client.worldRenderer.timeOfDay);
        Game.press(79);
        assertNull(Game.screen());

        ((NumberSetting) Core.INSTANCE.getModuleManager().get(EntityDistanceModule.class).getSettings().get(1)).set(64);
        Game.client.stop();
        JsonObject saved = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(64, saved.getAsJsonObject("Entity Distance").getAsJsonObject("settings")
                .get("Player Distance").getAsInt());
        assertFalse(saved.getAsJsonObject("Friends Hotkey").get("enabled").getAsBoolean());
        assertTrue(saved.getAsJsonObject("Voice Chat").get("enabled").getAsBoolean()); // on by default
        assertEquals(0.25, saved.getAsJsonObject("Voice Chat").get("y").getAsDouble());
    }
}
