package com.welsaro.g;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * The game-facing layer the core talks to; {@link ModernPlatform} implements it for this Minecraft version.
 */
public interface Platform
{
    String minecraftVersion();
    File gameDirectory();
    void runOnMainThread(Runnable task);
    void quit();
    int fps();
    String getClipboard();
    void setClipboard(String text);
    void playClickSound();
    Session session();
    void setSession(Session session);
    boolean inWorld();
    boolean isSingleplayer();
    String serverAddress();
    float saturation();
    boolean supportsInventoryMods();
    boolean supportsElytra();
    int ping();
    List<String> loadedMods();
    void sendChat(String message);
    LocalPlayer player();
    List<UUID> worldPlayers();
    List<OtherPlayer> otherPlayers();
    List<EntityPosition> projectiles();
    List<EntityPosition> droppedItems();
    List<ItemStack> armor();
    ItemStack heldItem();
    List<ItemStack> previewItems();
    List<StatusEffect> effects();
    List<StatusEffect> previewEffects();
    int perspective();
    void setPerspective(int perspective);
    boolean smoothCamera();
    void setSmoothCamera(boolean smooth);
    double gamma();
    void setGamma(double gamma);
    boolean debugScreenOpen();
    KeyBinding gameKey(KeyBinding.Vanilla key);
    KeyBinding registerKey(String name, int keyCode);
    boolean isKeyDown(int keyCode);
    void openScreen(BaseScreen screen);
    void closeScreen(BaseScreen screen);
    BaseScreen currentScreen();
    boolean isScreenOpen();
    void openVanilla(VanillaScreen type, BaseScreen fromCustom);
    void connectToServer(String address, String name, BaseScreen fromCustom);
    int openToLan();
    String worldName();
    int screenWidth();
    int screenHeight();
    Renderer renderer();
    WorldRenderView worldRenderView(float partialTick);
    void setPlayerHitboxesEnabled(boolean enabled);
    Texture uploadTexture(String key, BufferedImage image);
    Texture uploadSmoothTexture(String key, BufferedImage image);
    void deleteTexture(Texture texture);

    enum VanillaScreen
    {
        SINGLEPLAYER, MULTIPLAYER, REALMS, OPTIONS
    }
}
