// Stand-in for Fabric Loader (net.fabricmc.loader.api.metadata.ModMetadata): plain replacement, not Fabric.
package net.fabricmc.loader.api.metadata;

public interface ModMetadata
{
    String getId();
}
