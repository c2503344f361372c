/*
 * A single instance holds every client manager and service and exposes them through getters and
 * static shortcuts. The life cycle must run in order. init, guarded by created, sets the platform,
 * creates the working directory and builds the managers. start runs only once after init: it
 * applies module defaults, loads the config, registers listeners on the event bus, connects the
 * socket and starts the presence and a config-refresh thread. shutdown runs only after start. It
 * ends modules, saves the config and disconnects. Until start finishes, post dispatches nothing.
 * onTick opens menus in response to key presses.
 */
package com.welsaro.g;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class d
{
    public static final String NAME = "Welsaro";
    public static final String VERSION = a.VERSION;
    public static final Logger LOGGER = LogManager.getLogger(NAME);
    /**
     * Created eagerly. The private constructor makes this the only instance.
     */
    public static final d INSTANCE = new d();

    /**
     * initialized is set at the end of start, while created is set at the beginning of init. post
     * and shutdown check initialized, not created.
     */
    private boolean initialized;
    private fb platform;
    private File directory;
    private an eventBus;
    private ax keys;
    private be moduleManager;
    private p cosmeticManager;
    private ai emoteManager;
    private gp notificationManager;
    private dt socketManager;
    private h configManager;
    private fs socialManager;
    private f accountManager;
    private fo skinManager;
    private ae discordPresence;
    private fv spotifyManager;
    private i profileManager;
    private WorldShare worldShare;
    private ex partyManager;
    private VoiceChat voiceManager;
    /**
     * Built together with the instance, so it exists before init. The other managers stay null
     * until init runs.
     */
    private final j consoleManager = new j();
    private az integrityMonitor;
    private boolean created;

    private d()
    {
    }

    public void init(fb platform)
    {
        if (created)
            return;
        // The flag is set before any work, so a second call returns at once even if the first one
        // failed partway.
        created = true;
        long start = System.currentTimeMillis();
        this.platform = platform;
        LOGGER.info("Starting {} Client v{} for Minecraft {}", NAME, VERSION, platform.minecraftVersion());

        // If the directory cannot be created, only a warning is logged. The managers below still
        // receive the same path.
        directory = new File(platform.gameDirectory(), "welsaro");
        if (!directory.exists() && !directory.mkdirs())
        {
            LOGGER.warn("Could not create Welsaro directory at {}", directory.getAbsolutePath());
        }

        eventBus = new an();
        notificationManager = new gp();
        keys = new ax(platform);
        spotifyManager = new fv(directory);
        moduleManager = new be();
        moduleManager.init();
        cosmeticManager = new p();
        emoteManager = new ai();
        // The emote manager takes its disabled set and emote list from the cosmetic manager, so
        // the cosmetic manager must be constructed first.
        emoteManager.setDisabled(cosmeticManager.getDisabled());
        emoteManager.setEmotes(cosmeticManager.getEmotes());
        socialManager = new fs();
        accountManager = new f(directory);
        skinManager = new fo(directory);
        discordPresence = new ae();
        worldShare = new WorldShare();
        partyManager = new ex();
        voiceManager = new VoiceChat();
        integrityMonitor = new az();
        socketManager = new dt();

        // The config manager is only constructed here. Loading waits until start, after the module
        // defaults are applied.
        configManager = new h(new File(directory, "config.json"));
        profileManager = new i(directory);
        LOGGER.info("{} Client created in {}ms", NAME, System.currentTimeMillis() - start);
    }

    public void start()
    {
        if (initialized || !created)
            return;

        long start = System.currentTimeMillis();
        // Defaults are applied before loading, so values in the file override them. Settings
        // missing from the file keep their defaults.
        moduleManager.applyDefaults();
        configManager.load();

        // Registering the instance itself is what lets onTick receive tick events.
        eventBus.register(this);
        eventBus.register(hn.INSTANCE);
        eventBus.register(moduleManager);
        eventBus.register(cosmeticManager);
        eventBus.register(emoteManager);
        eventBus.register(socialManager);
        eventBus.register(worldShare);
        eventBus.register(voiceManager);

        socketManager.connect(a.SERVER_URL);
        discordPresence.start();
        // A daemon thread, so running b::refresh does not keep the JVM alive at exit.
        Thread configRefresher = new Thread(b::refresh, "Welsaro Config");
        configRefresher.setDaemon(true);
        configRefresher.start();
        // This flag is set last, so events posted while start is still running are not dispatched.
        initialized = true;
        LOGGER.info("{} Client started in {}ms", NAME, System.currentTimeMillis() - start);
    }

    public void shutdown()
    {
        // Calling shutdown before start does nothing. initialized is not reset, so calling
        // shutdown again saves and disconnects again.
        if (!initialized)
            return;
        LOGGER.info("Shutting down {} Client", NAME);
        moduleManager.onShutdown();
        configManager.save();
        socketManager.disconnect();
    }

    public String getWindowTitle()
    {
        // Before init the platform is null, so the Minecraft version is left out of the title.
        return NAME + " Client " + VERSION + (platform == null ? "" : " (" + platform.minecraftVersion() + ")");
    }

    public static String brand()
    {
        fb p = INSTANCE.platform;
        String mc = p == null ? null : p.minecraftVersion();
        // Leaves out the version suffix when the platform is missing or reports a null or empty
        // version.
        return NAME + " Client (" + VERSION + ")" + (mc == null || mc.isEmpty() ? "" : " (" + mc + ")");
    }

    @ao
    public void onTick(ar event)
    {
        // All three keys are read before the screen check, so the reads happen even on ticks that
        // return early.
        boolean modMenu = keys.getModMenu().consumeClick();
        boolean emoteWheel = keys.getEmoteWheel().consumeClick();
        boolean console = keys.getConsole().consumeClick();
        if (platform.isScreenOpen())
            return;

        // Only one screen opens per tick. The order of priority is the mod menu, then the emote
        // wheel (only when in a world), then the console (only if allowed).
        if (modMenu)
        {
            ck cm = moduleManager.get(ck.class);
            // Opens hc(true) when the ck module exists and asks for the HUD editor. Otherwise it
            // opens hd.
            platform.openScreen(cm != null && cm.opensHudEditor()
                    ? new hc(true) : new hd());
        }
        else if (emoteWheel && platform.inWorld())
        {
            platform.openScreen(new hb(keys.getEmoteWheel()));
        }
        else if (console && consoleManager.isAllowed())
        {
            platform.openScreen(new l());
        }
    }

    /**
     * Returns the same event so callers can check whether it was cancelled. Before start
     * completes, the event comes back unchanged and undelivered.
     */
    public static <E extends am> E post(E event)
    {
        if (INSTANCE.initialized)
        {
            INSTANCE.eventBus.post(event);
        }
        return event;
    }

    public static fb platform()
    {
        return INSTANCE.platform;
    }

    public static fd renderer()
    {
        // The platform is null before init, so calling this then throws a NullPointerException.
        return INSTANCE.platform.renderer();
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    public File getDirectory()
    {
        return directory;
    }

    public an getEventBus()
    {
        return eventBus;
    }

    public ax getKeys()
    {
        return keys;
    }

    public be getModuleManager()
    {
        return moduleManager;
    }

    public p getCosmeticManager()
    {
        return cosmeticManager;
    }

    public j getConsoleManager()
    {
        return consoleManager;
    }

    public ai getEmoteManager()
    {
        return emoteManager;
    }

    public gp getNotificationManager()
    {
        return notificationManager;
    }

    public dt getSocketManager()
    {
        return socketManager;
    }

    public h getConfigManager()
    {
        return configManager;
    }

    public fs getSocialManager()
    {
        return socialManager;
    }

    public i getProfileManager()
    {
        return profileManager;
    }

    public fv getSpotifyManager()
    {
        return spotifyManager;
    }

    public ae getDiscordPresence()
    {
        return discordPresence;
    }

    public WorldShare getWorldShare()
    {
        return worldShare;
    }

    public ex getPartyManager()
    {
        return partyManager;
    }

    public VoiceChat getVoiceManager()
    {
        return voiceManager;
    }

    public az getIntegrityMonitor()
    {
        return integrityMonitor;
    }

    public fo getSkinManager()
    {
        return skinManager;
    }

    public f getAccountManager()
    {
        return accountManager;
    }
}
