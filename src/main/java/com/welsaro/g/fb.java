package com.welsaro.g;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * The game-facing layer the core talks to; {@link hw} implements it for this Minecraft version.
 */
public interface fb
{
    String minecraftVersion();
    File gameDirectory();
    void runOnMainThread(Runnable task);
    void quit();
    int fps();
    String getClipboard();
    void setClipboard(String text);
    void playClickSound();
    fe session();
    void setSession(fe session);
    boolean inWorld();
    boolean isSingleplayer();
    String serverAddress();
    float saturation();
    boolean supportsInventoryMods();
    boolean supportsElytra();
    int ping();
    List<String> loadedMods();
    void sendChat(String message);
    fc player();
    List<UUID> worldPlayers();
    List<fi> otherPlayers();
    List<fh> projectiles();
    List<fh> droppedItems();
    List<fa> armor();
    fa heldItem();
    List<fa> previewItems();
    List<ey> effects();
    List<ey> previewEffects();
    int perspective();
    void setPerspective(int perspective);
    boolean smoothCamera();
    void setSmoothCamera(boolean smooth);
    double gamma();
    void setGamma(double gamma);
    boolean debugScreenOpen();
    ez gameKey(ez.Vanilla key);
    ez registerKey(String name, int keyCode);
    boolean isKeyDown(int keyCode);
    void openScreen(hl screen);
    void closeScreen(hl screen);
    hl currentScreen();
    boolean isScreenOpen();
    void openVanilla(VanillaScreen type, hl fromCustom);
    void connectToServer(String address, String name, hl fromCustom);
    int openToLan();
    String worldName();
    int screenWidth();
    int screenHeight();
    fd renderer();
    fj worldRenderView(float partialTick);
    void setPlayerHitboxesEnabled(boolean enabled);
    fg uploadTexture(String key, BufferedImage image);
    fg uploadSmoothTexture(String key, BufferedImage image);
    void deleteTexture(fg texture);

    enum VanillaScreen
    {
        SINGLEPLAYER, MULTIPLAYER, REALMS, OPTIONS
    }
}
