package com.welsaro.g;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates the modules, finds them by class and draws the enabled HUD modules.
 */
public final class ModuleManager
{
    private final Map<Class<? extends Module>, Module> modules = new LinkedHashMap<>();

    public void init()
    {
        add(new VoiceChatModule());
        add(new SaturationModule());
        add(new ModMenuModule());
        add(new EntityDistanceModule());
        add(new NoHurtCamModule());
        add(new ZoomModule());
        add(new FreelookModule());
        add(new NametagsModule());
        add(new ScoreboardModule());
        add(new ShulkerPreviewModule());
        add(new TimeChangerModule());
        add(new WeatherChangerModule());
        add(new HotkeyModule());
    }

    /** Modules are also listeners, so their @Subscribe handlers (e.g. HotkeyModule's key) get events. */
    private void add(Module module)
    {
        modules.put(module.getClass(), module);
        Core.INSTANCE.getEventBus().register(module);
    }

    /** The module of that class, or null. */
    public <T> T get(Class<T> type)
    {
        return type.cast(modules.get(type));
    }

    /** Every module, in creation order. */
    public Collection<Module> getModules()
    {
        return modules.values();
    }

    public void applyDefaults()
    {
        for (Module module : modules.values())
        {
            module.setEnabled(module.isDefaultEnabled());
        }
    }

    /** No module holds anything to close yet. */
    public void onShutdown()
    {
    }

    @Subscribe
    public void onRender(HudRenderEvent event)
    {
        Renderer renderer = Core.renderer();
        for (Module module : modules.values())
        {
            if (!module.isEnabled() || module.getWidth() <= 0)
                continue;
            renderer.pushMatrix();
            renderer.translate(module.getX() * event.getWidth(), module.getY() * event.getHeight());
            module.render(event.getPartialTick());
            renderer.popMatrix();
        }
    }
}
