// Stand-in for Fabric API (LivingEntityFeatureRendererRegistrationCallback): plain replacement, not Fabric.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3887;

/** Called for each living-entity renderer so extra feature layers can be added to it. */
@FunctionalInterface
public interface LivingEntityFeatureRendererRegistrationCallback
{
    Event<LivingEntityFeatureRendererRegistrationCallback> EVENT = new Event<>();

    /** The entity type and context are not used by the mod; the renderer is tested with instanceof. */
    void registerRenderers(Object entityType, Object renderer, RegistrationHelper helper, Object context);

    interface RegistrationHelper
    {
        void register(class_3887<?, ?> feature);
    }
}
