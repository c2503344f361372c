/*
 * Holds the single client instance that owns every manager and drives the client's lifecycle.
 * Startup has two phases. init stores the platform, creates the data directory and builds the
 * managers. start then applies module defaults, loads config, subscribes the managers to the event
 * bus, connects the socket and launches background work. Static post forwards events only once
 * start has finished, shutdown runs only after a completed start, and the tick handler turns the
 * three key bindings into screens.
 */
package com.welsaro.g;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class Core
{
    public static final String NAME = "Welsaro";
    public static final String VERSION = Urls.VERSION;
    public static final Logger LOGGER = LogManager.getLogger(NAME);
    public static final Core INSTANCE = new Core();

    /**
     * Set only at the very end of start, and it gates post, shutdown and any second start.
     */
    private boolean initialized;
    private Platform platform;
    private File directory;
    private EventBus eventBus;
    private KeyBindings keys;
    private ModuleManager moduleManager;
    private CosmeticManager cosmeticManager;
    private EmoteManager emoteManager;
    private NotificationManager notificationManager;
    private SocketManager socketManager;
    private ConfigManager configManager;
    private SocialManager socialManager;
    private AccountManager accountManager;
    private SkinManager skinManager;
    private DiscordPresence discordPresence;
    private SpotifyManager spotifyManager;
    private ProfileManager profileManager;
    private WorldShare worldShare;
    private PartyManager partyManager;
    private VoiceChat voiceManager;
    private final ConsoleManager consoleManager = new ConsoleManager();
    private IntegrityMonitor integrityMonitor;
    /**
     * Set at the top of init, so a repeated init is ignored and start refuses to run before init
     * has happened.
     */
    private boolean created;

    private Core()
    {
    }

    public void init(Platform platform)
    {
        if (created)
            return;
        created = true;
        long start = System.currentTimeMillis();
        this.platform = platform;
        LOGGER.info("Starting {} Client v{} for Minecraft {}", NAME, VERSION, platform.minecraftVersion());

        directory = new File(platform.gameDirectory(), "welsaro");
        // A failed mkdirs is only logged: startup continues and the managers still receive this
        // path.
        if (!directory.exists() && !directory.mkdirs())
        {
            LOGGER.warn("Could not create Welsaro directory at {}", directory.getAbsolutePath());
        }

        eventBus = new EventBus();
        notificationManager = new NotificationManager();
        keys = new KeyBindings(platform);
        spotifyManager = new SpotifyManager(directory);
        moduleManager = new ModuleManager();
        moduleManager.init();
        cosmeticManager = new CosmeticManager();
        emoteManager = new EmoteManager();
        // The emote manager is fed the cosmetic manager's disabled set and emote list, so the
        // cosmetic manager must be built first.
        emoteManager.setDisabled(cosmeticManager.getDisabled());
        emoteManager.setEmotes(cosmeticManager.getEmotes());
        socialManager = new SocialManager();
        accountManager = new AccountManager(directory);
        skinManager = new SkinManager(directory);
        discordPresence = new DiscordPresence();
        worldShare = new WorldShare();
        partyManager = new PartyManager();
        voiceManager = new VoiceChat();
        integrityMonitor = new IntegrityMonitor();
        socketManager = new SocketManager();

        configManager = new ConfigManager(new File(directory, "config.json"));
        profileManager = new ProfileManager(directory);
        LOGGER.info("{} Client created in {}ms", NAME, System.currentTimeMillis() - start);
    }

    public void start()
    {
        if (initialized || !created)
            return;

        long start = System.currentTimeMillis();
        // Defaults are applied before load so that values from the config file overwrite them
        // rather than the reverse.
        moduleManager.applyDefaults();
        configManager.load();

        // Subscribers are registered after config load, but Core.post still delivers nothing until
        // initialized is set at the end of this method.
        eventBus.register(this);
        eventBus.register(hn.INSTANCE);
        eventBus.register(moduleManager);
        eventBus.register(cosmeticManager);
        eventBus.register(emoteManager);
        eventBus.register(socialManager);
        eventBus.register(worldShare);
        eventBus.register(voiceManager);

        socketManager.connect(Urls.SERVER_URL);
        discordPresence.start();
        // The remote refresh runs on a daemon thread, so it does not block startup and does not
        // keep the JVM alive at exit.
        Thread configRefresher = new Thread(RemoteConfig::refresh, "Welsaro Config");
        configRefresher.setDaemon(true);
        configRefresher.start();
        initialized = true;
        LOGGER.info("{} Client started in {}ms", NAME, System.currentTimeMillis() - start);
    }

    public void shutdown()
    {
        if (!initialized)
            return;
        LOGGER.info("Shutting down {} Client", NAME);
        // Modules shut down before the config is saved, so any state they change while shutting
        // down is written out, and the socket closes last.
        moduleManager.onShutdown();
        configManager.save();
        socketManager.disconnect();
    }

    /**
     * Example: with version v and game version m this gives "Welsaro Client v (m)", and before
     * init, with no platform, just "Welsaro Client v".
     */
    public String getWindowTitle()
    {
        return NAME + " Client " + VERSION + (platform == null ? "" : " (" + platform.minecraftVersion() + ")");
    }

    /**
     * Unlike the window title, the version is in parentheses, as in "Welsaro Client (v) (m)", and
     * the game part is dropped when it is null or empty.
     */
    public static String brand()
    {
        Platform p = INSTANCE.platform;
        String mc = p == null ? null : p.minecraftVersion();
        return NAME + " Client (" + VERSION + ")" + (mc == null || mc.isEmpty() ? "" : " (" + mc + ")");
    }

    @Subscribe
    public void onTick(TickEvent event)
    {
        // All three clicks are consumed before the open-screen check, so presses made while a
        // screen is open are discarded instead of firing once it closes.
        boolean modMenu = keys.getModMenu().consumeClick();
        boolean emoteWheel = keys.getEmoteWheel().consumeClick();
        boolean console = keys.getConsole().consumeClick();
        if (platform.isScreenOpen())
            return;

        // At most one screen opens per tick, checked in order: mod menu, then emote wheel (only in
        // a world), then console (only when the console manager allows it).
        if (modMenu)
        {
            ModMenuModule menu = moduleManager.get(ModMenuModule.class);
            platform.openScreen(menu != null && menu.opensHudEditor()
                    ? new HudEditorScreen(true) : new ModMenuScreen());
        }
        else if (emoteWheel && platform.inWorld())
        {
            platform.openScreen(new EmoteWheelScreen(keys.getEmoteWheel()));
        }
        else if (console && consoleManager.isAllowed())
        {
            platform.openScreen(new ConsoleScreen());
        }
    }

    /**
     * Returns the same event object either way, so callers can read its cancelled state or other
     * fields; before start completes no subscriber sees it.
     */
    public static <E extends Event> E post(E event)
    {
        if (INSTANCE.initialized)
        {
            INSTANCE.eventBus.post(event);
        }
        return event;
    }

    public static Platform platform()
    {
        return INSTANCE.platform;
    }

    public static Renderer renderer()
    {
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

    public EventBus getEventBus()
    {
        return eventBus;
    }

    public KeyBindings getKeys()
    {
        return keys;
    }

    public ModuleManager getModuleManager()
    {
        return moduleManager;
    }

    public CosmeticManager getCosmeticManager()
    {
        return cosmeticManager;
    }

    public ConsoleManager getConsoleManager()
    {
        return consoleManager;
    }

    public EmoteManager getEmoteManager()
    {
        return emoteManager;
    }

    public NotificationManager getNotificationManager()
    {
        return notificationManager;
    }

    public SocketManager getSocketManager()
    {
        return socketManager;
    }

    public ConfigManager getConfigManager()
    {
        return configManager;
    }

    public SocialManager getSocialManager()
    {
        return socialManager;
    }

    public ProfileManager getProfileManager()
    {
        return profileManager;
    }

    public SpotifyManager getSpotifyManager()
    {
        return spotifyManager;
    }

    public DiscordPresence getDiscordPresence()
    {
        return discordPresence;
    }

    public WorldShare getWorldShare()
    {
        return worldShare;
    }

    public PartyManager getPartyManager()
    {
        return partyManager;
    }

    public VoiceChat getVoiceManager()
    {
        return voiceManager;
    }

    public IntegrityMonitor getIntegrityMonitor()
    {
        return integrityMonitor;
    }

    public SkinManager getSkinManager()
    {
        return skinManager;
    }

    public AccountManager getAccountManager()
    {
        return accountManager;
    }
}
