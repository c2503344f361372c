// Stand-in for Fabric Loader (the loader implementation behind FabricLoader): plain replacement, not Fabric.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;

/** The one loader: mods are the fabric.mod.json files found on the class path. */
public final class Loader implements FabricLoader
{
    public static final Loader INSTANCE = new Loader();

    private Loader()
    {
    }

    /** From the system property welsaro.gameDir, "run" when unset. */
    @Override
    public Path getGameDir()
    {
        return Path.of(System.getProperty("welsaro.gameDir", "run"));
    }

    @Override
    public Collection<ModContainer> getAllMods()
    {
        List<ModContainer> mods = new ArrayList<>();
        try
        {
            // Only mods with a fabric.mod.json on the class path are listed. Fabric Loader also
            // lists its built-in mods, such as minecraft, java and fabricloader. The file is
            // parsed again on every call, into a new, modifiable list.
            for (URL url : Collections.list(Loader.class.getClassLoader().getResources("fabric.mod.json")))
            {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))
                {
                    mods.add(new Mod(JsonParser.parseReader(in).getAsJsonObject()));
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    /** Creates and calls every mod's "client" entry point, in class-path order. */
    public void runClientEntrypoints() throws ReflectiveOperationException
    {
        for (ModContainer mod : getAllMods())
        {
            JsonObject entrypoints = ((Mod) mod).json.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("client")) continue;
            // Each entry must be a plain class name. Fabric also accepts objects with an adapter
            // and a value, and Class::member references, which getAsString or Class.forName reject
            // here.
            for (JsonElement name : entrypoints.getAsJsonArray("client"))
            {
                ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance())
                        .onInitializeClient();
            }
        }
    }

    private record Mod(JsonObject json) implements ModContainer, ModMetadata
    {
        @Override
        public ModMetadata getMetadata()
        {
            return this;
        }

        @Override
        public String getId()
        {
            return json.get("id").getAsString();
        }
    }
}
