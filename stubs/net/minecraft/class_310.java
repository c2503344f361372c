// Stand-in for Minecraft 1.21.11 (intermediary class_310, the client): plain in-memory replacement, not the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

import standin.Loader;

/**
 * The one client: options, input handlers, window, HUD and render parts, the open screen, the level
 * and the player. Constructing it makes it the instance method_1551 returns; start, tick, frame and
 * stop are the game loop's steps, join and method_73360 enter and leave a world.
 */
public class class_310 implements Executor
{
    private static class_310 instance;

    // Set before the parts below are built, so they can already reach the client.
    {
        instance = this;
    }

    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_239 field_1765;
    public final class_315 field_1690 = new class_315();
    public final class_309 field_1774 = new class_309();
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    /** The launcher's user name: system property welsaro.player, "Player" when unset. */
    private final String userName = System.getProperty("welsaro.player", "Player");
    private final class_320 field_1726 = new class_320(userName,
            UUID.nameUUIDFromBytes(("OfflinePlayer:" + userName).getBytes(StandardCharsets.UTF_8)), "0",
            Optional.empty(), Optional.empty());
    private final class_340 debugHud = new class_340();
    /** Present once the debug overlay's settings exist; here from the start, and the same object. */
    public final class_340 field_61504 = debugHud;
    public final class_312 mouse = new class_312();
    public final class_329 gui = new class_329();
    public final class_761 worldRenderer = new class_761();
    public final class_636 gameMode = new class_636();
    /** The loading overlay, drawn over each frame until it has faded out; null afterwards. */
    public class_425 overlay;
    /** The frame cap the last frame was given. */
    public int frameLimit;
    /** Frames drawn in the last second; the game loop keeps it. */
    public int fps;
    private final class_1041 window = new class_1041();
    private final class_1060 textureManager = new class_1060();
    private final class_1144 soundManager = new class_1144();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_5599 entityModels = new class_5599();
    private final class_3300 resourceManager = new class_3300();
    private final class_9919 framerateLimiter = new class_9919();
    public final class_4184 camera = new class_4184();
    /** Every frame is drawn at the start of a tick. */
    private final class_9779 tickCounter = new class_9779(0f);
    private int framesThisSecond;
    private long secondStart = System.nanoTime();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_1132 integratedServer;
    private class_642 currentServer;
    private boolean running = true;

    /** The client, or null before one is constructed. */
    public static class_310 method_1551()
    {
        return instance;
    }

    /**
     * Start-up, after construction, in the game's order: the mods' client entry points, the entity
     * renderers with their feature layers, the window title and the loading overlay; then the client
     * has started and the title screen opens, under the overlay until it fades out.
     */
    public void start() throws ReflectiveOperationException
    {
        Loader.INSTANCE.runClientEntrypoints();
        class_1007 playerRenderer = entityRenderDispatcher.playerRenderer;
        for (LivingEntityFeatureRendererRegistrationCallback listener
                : LivingEntityFeatureRendererRegistrationCallback.EVENT.listeners())
        {
            listener.registerRenderers(null, playerRenderer, playerRenderer::addFeature, null);
        }
        method_24288();
        overlay = new class_425(false);
        for (ClientLifecycleEvents.ClientStarted listener : ClientLifecycleEvents.CLIENT_STARTED.listeners())
        {
            listener.onClientStarted(this);
        }
        method_1507(new class_442());
    }

    /**
     * One tick: queued tasks, the open screen, then in a world the crosshair pick, the attack clicks
     * (each attacks the entity under the crosshair) and the level; last Fabric's end of tick.
     */
    public void tick()
    {
        runTasks();
        if (field_1755 != null) field_1755.method_25393();
        if (field_1687 != null && field_1724 != null)
        {
            field_1773.pick();
            while (field_1755 == null && field_1690.field_1886.method_1436())
            {
                if (field_1765 instanceof class_3966 hit) gameMode.method_2918(field_1724, hit.method_17782());
            }
            // The level's tick: its day goes on.
            field_1687.timeOfDay++;
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners())
        {
            listener.onEndTick(this);
        }
    }

    /**
     * Draws one frame and returns what was drawn: in a world the level seen from the player's eyes,
     * then the HUD; then the open screen; then the loading overlay, dropped once it has faded out.
     */
    public class_332 frame()
    {
        frameLimit = framerateLimiter.method_61937();
        class_332 graphics = new class_332(window.method_4486(), window.method_4502());
        float partialTick = tickCounter.method_60637(false);
        if (field_1687 != null && field_1724 != null)
        {
            class_5498 perspective = field_1690.method_31044();
            camera.method_19321(field_1687, method_1560(), !perspective.method_31034(),
                    perspective == class_5498.field_26666, partialTick);
            field_1773.renderLevel(worldRenderer, camera, tickCounter,
                    (float) window.method_4489() / window.method_4506());
            gui.render(graphics, tickCounter);
        }
        if (field_1755 != null) field_1755.method_25394(graphics, (int) mouse.x(), (int) mouse.y(), partialTick);
        if (overlay != null)
        {
            overlay.method_25394(graphics, (int) mouse.x(), (int) mouse.y(), partialTick);
            if (overlay.finished()) overlay = null;
        }
        framesThisSecond++;
        if (System.nanoTime() - secondStart >= 1_000_000_000L)
        {
            fps = framesThisSecond;
            framesThisSecond = 0;
            secondStart = System.nanoTime();
        }
        return graphics;
    }

    /** Shuts down: Fabric's client stopping, then the game loop is told to end. */
    public void stop()
    {
        for (ClientLifecycleEvents.ClientStopping listener : ClientLifecycleEvents.CLIENT_STOPPING.listeners())
        {
            listener.onClientStopping(this);
        }
        method_1592();
    }

    /**
     * Joins a fresh overworld as the signed-in user, standing at (0, 64, 0): on the server given, or
     * singleplayer (null) on an integrated server whose world folder is under the game directory.
     */
    public void join(class_642 server) throws IOException
    {
        integratedServer = null;
        if (server == null)
        {
            Path world = Files.createDirectories(Loader.INSTANCE.getGameDir().resolve("saves/New World"));
            integratedServer = new class_1132(world, new class_5219("New World", false));
        }
        currentServer = server;
        class_320 user = method_1548();
        class_746 player = new class_746(user.method_44717(), user.method_1676(), new class_634());
        player.y = 64;
        field_1687 = new class_638(new class_5321(class_2960.method_60656("overworld")));
        worldRenderer.method_3244(field_1687);
        field_1724 = player;
        field_1687.addEntity(player);
        player.field_3944.playerList.put(player.method_5667(),
                new class_640(new GameProfile(player.method_5667(), user.method_1676())));
        method_1507(null);
    }

    /** Another player appears: in the level at (x, y, z), and in the player list. */
    public class_742 addPlayer(String name, double x, double y, double z)
    {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_742 player = new class_742(id, name);
        player.x = x;
        player.y = y;
        player.z = z;
        field_1687.addEntity(player);
        method_1562().playerList.put(id, new class_640(new GameProfile(id, name)));
        return player;
    }

    /** Opens a screen (null: none, or the title screen when no level is loaded). */
    public void method_1507(class_437 screen)
    {
        if (field_1755 != null) field_1755.method_25432();
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen == null) return;
        class_304.releaseAll();
        int width = window.method_4486();
        int height = window.method_4502();
        screen.field_22789 = width;
        screen.field_22790 = height;
        screen.widgets.clear();
        screen.method_25426();
        for (ScreenEvents.AfterInit listener : ScreenEvents.AFTER_INIT.listeners())
        {
            listener.afterInit(this, screen, width, height);
        }
    }

    public String method_24287()
    {
        return "Minecraft 1.21.11";
    }

    /** Sets the window title to method_24287's. */
    public void method_24288()
    {
        window.setTitle(method_24287());
    }

    /** Queues the task for the next runTasks. */
    @Override
    public void execute(Runnable task)
    {
        tasks.add(task);
    }

    /** Runs the queued tasks in order; the game loop calls it each tick. */
    public void runTasks()
    {
        Runnable task;
        while ((task = tasks.poll()) != null)
        {
            task.run();
        }
    }

    /** Asks the game loop to stop. */
    public void method_1592()
    {
        running = false;
    }

    public boolean isRunning()
    {
        return running;
    }

    public int method_47599()
    {
        return fps;
    }

    public class_320 method_1548()
    {
        return field_1726;
    }

    /** True while a world runs on the integrated server. */
    public boolean method_47392()
    {
        return integratedServer != null;
    }

    public class_642 method_1558()
    {
        return currentServer;
    }

    public void setCurrentServer(class_642 server)
    {
        this.currentServer = server;
    }

    /** The player's connection, or null without a player. */
    public class_634 method_1562()
    {
        return field_1724 == null ? null : field_1724.field_3944;
    }

    public class_1132 method_1576()
    {
        return integratedServer;
    }

    public void setIntegratedServer(class_1132 server)
    {
        this.integratedServer = server;
    }

    /** Leaves the world: no level, player or server afterwards, and the title screen opens. */
    public void method_73360(class_2561 reason)
    {
        field_1687 = null;
        field_1724 = null;
        field_1765 = null;
        integratedServer = null;
        currentServer = null;
        worldRenderer.method_3244(null);
        method_1507(new class_442());
    }

    public class_340 method_53526()
    {
        return debugHud;
    }

    public class_1041 method_22683()
    {
        return window;
    }

    public class_1060 method_1531()
    {
        return textureManager;
    }

    public class_1144 method_1483()
    {
        return soundManager;
    }

    public class_3300 method_1478()
    {
        return resourceManager;
    }

    /** The entity the camera follows: the player. */
    public class_1297 method_1560()
    {
        return field_1724;
    }

    public class_5599 method_31974()
    {
        return entityModels;
    }

    public class_898 method_1561()
    {
        return entityRenderDispatcher;
    }
}
