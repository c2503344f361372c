// Stand-in for Fabric Loader (net.fabricmc.loader.api.FabricLoader): plain replacement, not Fabric.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Collection;

import standin.Loader;

public interface FabricLoader
{
    static FabricLoader getInstance()
    {
        return Loader.INSTANCE;
    }

    Path getGameDir();

    Collection<ModContainer> getAllMods();
}
