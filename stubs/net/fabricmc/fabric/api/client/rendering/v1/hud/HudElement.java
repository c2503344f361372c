// Stand-in for Fabric API (HudElement): plain replacement, not Fabric.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.class_332;
import net.minecraft.class_9779;

@FunctionalInterface
public interface HudElement
{
    void render(class_332 graphics, class_9779 deltaTracker);
}
