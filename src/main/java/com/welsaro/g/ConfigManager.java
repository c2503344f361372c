package com.welsaro.g;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Config manager: every module's enabled state, HUD position and setting values, saved to and
 * loaded from one JSON file, keyed by module and setting name.
 */
public class ConfigManager
{
    private final File file;

    public ConfigManager(File file)
    {
        this.file = file;
    }

    /** Puts the saved values over the current ones; what the file does not hold keeps its default. */
    public void load()
    {
        if (!file.isFile())
            return;
        try (Reader in = Files.newBufferedReader(file.toPath()))
        {
            JsonObject modules = JsonParser.parseReader(in).getAsJsonObject();
            for (Module module : Core.INSTANCE.getModuleManager().getModules())
            {
                if (!modules.has(module.getName()))
                    continue;
                JsonObject saved = modules.getAsJsonObject(module.getName());
                if (saved.has("enabled"))
                    module.setEnabled(JsonUtil.bool(saved, "enabled"));
                if (saved.has("x") && saved.has("y"))
                    module.setPosition(saved.get("x").getAsFloat(), saved.get("y").getAsFloat());
                JsonObject values = JsonUtil.object(saved, "settings");
                for (Object setting : module.getSettings())
                {
                    if (setting instanceof BooleanSetting s && values.has(s.getName()))
                        s.set(values.get(s.getName()).getAsBoolean());
                    else if (setting instanceof ChoiceSetting s && values.has(s.getName()))
                        s.set(values.get(s.getName()).getAsString());
                    else if (setting instanceof NumberSetting s && values.has(s.getName()))
                        s.set(values.get(s.getName()).getAsDouble());
                    else if (setting instanceof KeySetting s && values.has(s.getName()))
                        s.set(values.get(s.getName()).getAsInt());
                }
            }
        }
        catch (IOException | RuntimeException e)
        {
            Core.LOGGER.warn("Could not load the config {}: {}", file, e.toString());
        }
    }

    public void save()
    {
        JsonObject modules = new JsonObject();
        for (Module module : Core.INSTANCE.getModuleManager().getModules())
        {
            JsonObject saved = new JsonObject();
            saved.addProperty("enabled", module.isEnabled());
            saved.addProperty("x", module.getX());
            saved.addProperty("y", module.getY());
            JsonObject values = new JsonObject();
            for (Object setting : module.getSettings())
            {
                if (setting instanceof BooleanSetting s)
                    values.addProperty(s.getName(), s.get());
                else if (setting instanceof ChoiceSetting s)
                    values.addProperty(s.getName(), s.get());
                else if (setting instanceof NumberSetting s)
                    values.addProperty(s.getName(), s.get());
                else if (setting instanceof KeySetting s)
                    values.addProperty(s.getName(), s.get());
            }
            saved.add("settings", values);
            modules.add(module.getName(), saved);
        }
        try (Writer out = Files.newBufferedWriter(file.toPath()))
        {
            new GsonBuilder().setPrettyPrinting().create().toJson(modules, out);
        }
        catch (IOException e)
        {
            Core.LOGGER.warn("Could not save the config {}: {}", file, e.toString());
        }
    }
}
