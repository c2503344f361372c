// Stand-in for Fabric API (ClientLifecycleEvents): plain in-memory replacement, not Fabric.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientLifecycleEvents
{
    public static final Event<ClientStarted> CLIENT_STARTED = new Event<>();
    public static final Event<ClientStopping> CLIENT_STOPPING = new Event<>();

    private ClientLifecycleEvents()
    {
    }

    public interface ClientStarted
    {
        void onClientStarted(class_310 client);
    }

    public interface ClientStopping
    {
        void onClientStopping(class_310 client);
    }
}
