// Stand-in for Fabric API (ScreenEvents): plain in-memory replacement, not Fabric.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents
{
    /** Fired by class_310.method_1507 after a screen's init. */
    public static final Event<AfterInit> AFTER_INIT = new Event<>();

    private ScreenEvents()
    {
    }

    public interface AfterInit
    {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }
}
