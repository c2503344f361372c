// Stand-in for Minecraft 1.21.11 (intermediary class_310, the client): plain in-memory replacement, not the game.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

/**
 * The one client: options, input handlers, window, HUD and render parts, the open screen, the level
 * and the player. Constructing it makes it the instance method_1551 returns.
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
    private final class_320 field_1726 = new class_320("Player",
            UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "0",
            Optional.empty(), Optional.empty());
    private final class_340 debugHud = new class_340();
    /** Present once the debug overlay's settings exist; here from the start, and the same object. */
    public final class_340 field_61504 = debugHud;
    public final class_312 mouse = new class_312();
    public final class_329 gui = new class_329();
    public final class_761 worldRenderer = new class_761();
    /** Frames drawn in the last second; the game loop keeps it. */
    public int fps;
    private final class_1041 window = new class_1041();
    private final class_1060 textureManager = new class_1060();
    private final class_1144 soundManager = new class_1144();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_5599 entityModels = new class_5599();
    private final class_3300 resourceManager = new class_3300();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_1132 integratedServer;
    private class_642 currentServer;
    private boolean running = true;

    /** The client, or null before one is constructed. */
    public static class_310 method_1551()
    {
        return instance;
    }

    /** Opens a screen (null: none, or the title screen when no level is loaded). */
    public void method_1507(class_437 screen)
    {
        if (field_1755 != null) field_1755.method_25432();
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen == null) return;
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

    /** Leaves the world: no level, player or server afterwards. */
    public void method_73360(class_2561 reason)
    {
        field_1687 = null;
        field_1724 = null;
        integratedServer = null;
        currentServer = null;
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
