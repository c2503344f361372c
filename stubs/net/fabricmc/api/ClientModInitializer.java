// Stand-in for Fabric Loader (net.fabricmc.api.ClientModInitializer): plain replacement, not Fabric.
package net.fabricmc.api;

/** A mod's client entry point, called once by the loader. */
public interface ClientModInitializer
{
    void onInitializeClient();
}
