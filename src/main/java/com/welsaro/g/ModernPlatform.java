/*
 * Adapts the game client to the Platform interface: each override reads or changes state through
 * the object returned by mc(), and wraps game objects in small records (ModernItem, ModernEffect,
 * ModernKey, ModernTexture) so callers never handle game types directly. runOnMainThread holds
 * tasks in earlyTasks while mc() returns null, and flushEarlyTasks must be called later to hand
 * them to the client. Waypoint projection works in two phases: captureWaypointView stores a
 * WorldRenderView together with the level it was taken in, and worldRenderView returns it only
 * while that level, the screen size and the dimension still match. Textures are copied pixel by
 * pixel from a BufferedImage and registered under "welsaro:dynamic/<key>", with SmoothTexture
 * adding an alpha-weighted mip chain.
 */
package com.welsaro.g;

import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.TextureFormat;
import com.welsaro.client.v1_21.mixin.KeyMappingAccessor;
import com.welsaro.client.v1_21.mixin.MinecraftAccessor;
import com.welsaro.client.v1_21.mixin.OptionInstanceAccessor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1011;
import net.minecraft.class_10185;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_1109;
import net.minecraft.class_1132;
import net.minecraft.class_1292;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_3417;
import net.minecraft.class_3521;
import net.minecraft.class_3675;
import net.minecraft.class_412;
import net.minecraft.class_4184;
import net.minecraft.class_429;
import net.minecraft.class_4325;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_5218;
import net.minecraft.class_526;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_639;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_746;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

public final class ModernPlatform implements Platform {
    public static boolean replaceTitleScreen = true;
    /**
     * setGamma caps stored values at this bound; there is no matching lower bound.
     */
    private static final double MAX_GAMMA = 16.0;

    private final GuiRenderer renderer = new GuiRenderer();
    /**
     * Every binding made by registerKey is placed in this one category, built from the id
     * "welsaro:main".
     */
    private final class_304.class_11900 keyCategory = class_304.class_11900.method_74698(class_2960.method_60655("welsaro", "main"));
    /**
     * A concurrent queue, so runOnMainThread can be called from any thread before the client
     * exists; only flushEarlyTasks drains it.
     */
    private final ConcurrentLinkedQueue<Runnable> earlyTasks = new ConcurrentLinkedQueue<>();
    /**
     * Written together by captureWaypointView and cleared together by clearWaypointView; the level
     * is kept so worldRenderView can notice a world change between capture and use.
     */
    private WorldRenderView waypointView;
    private class_638 waypointViewLevel;

    /**
     * The client is looked up on every call rather than cached; some callers check it for null,
     * others assume it exists.
     */
    private static class_310 mc() {
        return class_310.method_1551();
    }

    @Override
    public String minecraftVersion() {
        return "1.21.11";
    }

    @Override
    public File gameDirectory() {
        return FabricLoader.getInstance().getGameDir().toFile();
    }

    @Override
    public void runOnMainThread(Runnable task) {
        class_310 client = mc();
        // With no client yet the task is held rather than dropped, and it only runs once
        // flushEarlyTasks is called.
        if (client == null) {
            earlyTasks.add(task);
        } else {
            client.execute(task);
        }
    }

    /**
     * Must run only after mc() returns non-null, since every queued task is passed to
     * mc().execute; polling until null empties the queue in insertion order.
     */
    public void flushEarlyTasks() {
        Runnable task;
        while ((task = earlyTasks.poll()) != null) {
            mc().execute(task);
        }
    }

    @Override
    public void quit() {
        mc().method_1592();
    }

    @Override
    public int fps() {
        return mc().method_47599();
    }

    @Override
    public String getClipboard() {
        return mc().field_1774.method_1460();
    }

    @Override
    public void setClipboard(String text) {
        mc().field_1774.method_1455(text);
    }

    @Override
    public void playClickSound() {
        mc().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
    }

    @Override
    public Session session() {
        class_310 client = mc();
        // Returns null when there is no client or it has no session; otherwise a new Session is
        // built from three values on each call.
        class_320 session = client == null ? null : client.method_1548();
        return session == null ? null : new Session(session.method_1676(), session.method_44717(), session.method_1674());
    }

    @Override
    public void setSession(Session session) {
        // A null argument throws NullPointerException here; the new class_320 gets the session's
        // name, UUID and access token plus two empty Optionals and is installed through the
        // MinecraftAccessor mixin setter.
        class_320 newSession = new class_320(session.getName(), session.getUuid(), session.getAccessToken(),
                Optional.empty(), Optional.empty());
        ((MinecraftAccessor) mc()).welsaro$setUser(newSession);
    }

    @Override
    public boolean inWorld() {
        class_310 client = mc();
        // True only when the client, field_1687 and field_1724 are all non-null; player() uses the
        // same two fields as its own guard.
        return client != null && client.field_1687 != null && client.field_1724 != null;
    }

    @Override
    public boolean isSingleplayer() {
        return mc().method_47392();
    }

    @Override
    public String serverAddress() {
        // Returns null when method_1558 gives null or method_47392 holds (the same test as
        // isSingleplayer); otherwise the field_3761 string of that entry.
        return mc().method_1558() == null || mc().method_47392() ? null : mc().method_1558().field_3761;
    }

    @Override
    public float saturation() {
        class_746 player = mc().field_1724;
        // -1 is returned when there is no player.
        return player == null ? -1f : player.method_7344().method_7589();
    }

    @Override
    public boolean supportsInventoryMods() {
        return true;
    }

    @Override
    public boolean supportsElytra() {
        return true;
    }

    @Override
    public int ping() {
        class_310 client = mc();
        // Ping is 0 with no player, no method_1562 result or when method_47392 holds, and also
        // below when no entry matches the player's UUID.
        if (client.field_1724 == null || client.method_1562() == null || client.method_47392()) {
            return 0;
        }
        class_640 entry = client.method_1562().method_2871(client.field_1724.method_5667());
        return entry == null ? 0 : entry.method_2959();
    }

    @Override
    public List<String> loadedMods() {
        List<String> ids = new ArrayList<>();
        // A fresh list of mod ids is built on each call, in the order the loader iterates its
        // mods.
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            ids.add(mod.getMetadata().getId());
        }
        return ids;
    }

    @Override
    public void sendChat(String message) {
        class_746 player = mc().field_1724;
        // Calls with no player, a null message or an empty message do nothing.
        if (player == null || message == null || message.isEmpty()) {
            return;
        }
        // A leading "/" sends the rest to method_45730, e.g. "/home" passes "home" and a lone "/"
        // passes ""; any other text goes to method_45729 unchanged.
        if (message.startsWith("/")) {
            player.field_3944.method_45730(message.substring(1));
        } else {
            player.field_3944.method_45729(message);
        }
    }

    @Override
    public LocalPlayer player() {
        class_746 player = mc().field_1724;
        if (player == null || mc().field_1687 == null) {
            return null;
        }
        // The returned view reads each value live from the player object captured at this call, so
        // it keeps pointing at that object even after field_1724 changes.
        return new LocalPlayer() {
            @Override public double x() { return player.method_23317(); }
            @Override public double y() { return player.method_23318(); }
            @Override public double z() { return player.method_23321(); }
            @Override public float yaw() { return player.method_36454(); }
            @Override public float pitch() { return player.method_36455(); }
            @Override public int hurtTime() { return player.field_6235; }
            @Override public boolean onGround() { return player.method_24828(); }
            @Override public boolean isSprinting() { return player.method_5624(); }
            @Override
            public boolean hasMovementInput() {
                class_10185 input = player.field_3913.field_54155;
                // Counts as movement when any one of the five flags on field_54155 is set.
                return input.comp_3159() || input.comp_3160() || input.comp_3161() || input.comp_3162() || input.comp_3163();
            }
        };
    }

    @Override
    public List<UUID> worldPlayers() {
        class_310 client = mc();
        if (client.field_1687 == null) {
            // Collections.emptyList is immutable, so callers must not add to the result in this
            // case.
            return Collections.emptyList();
        }
        List<UUID> ids = new ArrayList<>();
        for (class_1657 player : client.field_1687.method_18456()) {
            // The flag passed to Identity.forPlayer is true only for field_1724.
            ids.add(Identity.forPlayer(player.method_5667(), player == client.field_1724));
        }
        return ids;
    }

    @Override
    public List<OtherPlayer> otherPlayers() {
        class_310 client = mc();
        if (client.field_1687 == null) {
            return Collections.emptyList();
        }
        List<OtherPlayer> out = new ArrayList<>();
        for (class_1657 player : client.field_1687.method_18456()) {
            // The local player is skipped by reference, so every remaining entry gets false as the
            // Identity flag, plus its name and position at call time.
            if (player == client.field_1724) {
                continue;
            }
            out.add(new OtherPlayer(
                    Identity.forPlayer(player.method_5667(), false),
                    player.method_5477().getString(),
                    player.method_23317(), player.method_23318(), player.method_23321()));
        }
        return out;
    }

    @Override
    public List<EntityPosition> projectiles() {
        class_310 client = mc();
        if (client.field_1687 == null) {
            return Collections.emptyList();
        }
        List<EntityPosition> out = new ArrayList<>();
        // Scans every entity from method_18112 and keeps only class_1676 instances; the last
        // EntityPosition argument is always 0 here, as in droppedItems.
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity instanceof class_1676) {
                out.add(new EntityPosition(entity.method_5628(),
                        entity.method_23317(), entity.method_23318(), entity.method_23321(), 0));
            }
        }
        return out;
    }

    @Override
    public List<EntityPosition> droppedItems() {
        class_310 client = mc();
        if (client.field_1687 == null) {
            return Collections.emptyList();
        }
        List<EntityPosition> out = new ArrayList<>();
        // Same scan as projectiles, keeping only class_1542 instances.
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity instanceof class_1542) {
                out.add(new EntityPosition(entity.method_5628(),
                        entity.method_23317(), entity.method_23318(), entity.method_23321(), 0));
            }
        }
        return out;
    }

    @Override
    public List<ItemStack> armor() {
        List<ItemStack> items = new ArrayList<>();
        class_746 player = mc().field_1724;
        if (player != null) {
            // Slots are read in this fixed order and empty stacks are skipped, so the list can
            // hold zero to four items and an index does not identify a slot.
            class_1304[] slots = { class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166 };
            for (class_1304 slot : slots) {
                class_1799 stack = player.method_6118(slot);
                if (!stack.method_7960()) {
                    items.add(new ModernItem(stack));
                }
            }
        }
        return items;
    }

    @Override
    public ItemStack heldItem() {
        class_746 player = mc().field_1724;
        // With no player field_8037 is used; any stack for which method_7960 holds yields null
        // rather than an empty ModernItem.
        class_1799 stack = player == null ? class_1799.field_8037 : player.method_6047();
        return stack.method_7960() ? null : new ModernItem(stack);
    }

    @Override
    public List<ItemStack> previewItems() {
        List<ItemStack> items = new ArrayList<>();
        // Five fixed stacks built anew on each call, independent of the player's state.
        items.add(new ModernItem(new class_1799(class_1802.field_8805)));
        items.add(new ModernItem(new class_1799(class_1802.field_8058)));
        items.add(new ModernItem(new class_1799(class_1802.field_8348)));
        items.add(new ModernItem(new class_1799(class_1802.field_8285)));
        items.add(new ModernItem(new class_1799(class_1802.field_8802)));
        return items;
    }

    @Override
    public List<StatusEffect> effects() {
        List<StatusEffect> list = new ArrayList<>();
        class_746 player = mc().field_1724;
        if (player != null) {
            for (class_1293 effect : player.method_6026()) {
                list.add(new ModernEffect(effect));
            }
        }
        return list;
    }

    @Override
    public List<StatusEffect> previewEffects() {
        List<StatusEffect> list = new ArrayList<>();
        // Two fixed effects built with the arguments (1800, 1) and (900, 0), independent of the
        // player.
        list.add(new ModernEffect(new class_1293(class_1294.field_5904, 1800, 1)));
        list.add(new ModernEffect(new class_1293(class_1294.field_5910, 900, 0)));
        return list;
    }

    @Override
    public int perspective() {
        // Returns the enum ordinal, which setPerspective maps back to a constant.
        return mc().field_1690.method_31044().ordinal();
    }

    @Override
    public void setPerspective(int perspective) {
        class_5498[] values = class_5498.values();
        // Out-of-range values are clamped: with n constants, any negative value selects index 0
        // and anything above n - 1 selects index n - 1.
        mc().field_1690.method_31043(values[Math.max(0, Math.min(values.length - 1, perspective))]);
    }

    @Override
    public boolean smoothCamera() {
        return mc().field_1690.field_1914;
    }

    @Override
    public void setSmoothCamera(boolean smooth) {
        mc().field_1690.field_1914 = smooth;
    }

    @Override
    public double gamma() {
        return mc().field_1690.method_42473().method_41753();
    }

    /**
     * setGamma writes straight through the OptionInstanceAccessor setter, capped at MAX_GAMMA,
     * e.g. 20.0 stores 16.0 while 0.5 and negative values are stored unchanged.
     */
    @Override
    public void setGamma(double gamma) {
        ((OptionInstanceAccessor) mc().field_1690.method_42473()).welsaro$setValue(Math.min(MAX_GAMMA, gamma));
    }

    @Override
    public boolean debugScreenOpen() {
        // field_61504 is checked first so method_53536 is only reached when it is present.
        return mc().field_61504 != null && mc().method_53526().method_53536();
    }

    @Override
    public KeyBinding gameKey(KeyBinding.Vanilla key) {
        // Any Vanilla value not listed falls to default and maps to field_1904; each call wraps
        // the shared game binding in a new ModernKey.
        return switch (key) {
            case FORWARD -> new ModernKey(mc().field_1690.field_1894);
            case LEFT -> new ModernKey(mc().field_1690.field_1913);
            case BACK -> new ModernKey(mc().field_1690.field_1881);
            case RIGHT -> new ModernKey(mc().field_1690.field_1849);
            case JUMP -> new ModernKey(mc().field_1690.field_1903);
            case SNEAK -> new ModernKey(mc().field_1690.field_1832);
            case SPRINT -> new ModernKey(mc().field_1690.field_1867);
            case ATTACK -> new ModernKey(mc().field_1690.field_1886);
            default -> new ModernKey(mc().field_1690.field_1904);
        };
    }

    @Override
    public KeyBinding registerKey(String name, int keyCode) {
        // For codes where MouseButtons.isMouse holds, MouseButtons.mouseButton(keyCode) is registered with type
        // field_1672. All other codes are registered as given.
        class_304 binding = MouseButtons.isMouse(keyCode)
                ? new class_304(name, class_3675.class_307.field_1672, MouseButtons.mouseButton(keyCode), keyCategory)
                : new class_304(name, keyCode, keyCategory);
        // KeyBindingHelper registers the binding with Fabric and returns it; ModernKey.key
        // converts its stored key back to this integer scheme.
        return new ModernKey(KeyBindingHelper.registerKeyBinding(binding));
    }

    @Override
    public boolean isKeyDown(int keyCode) {
        class_310 client = mc();
        // -1 is treated as unbound and reports false, as does a missing client.
        if (keyCode == -1 || client == null) {
            return false;
        }
        if (MouseButtons.isMouse(keyCode)) {
            // Mouse codes are converted by MouseButtons.mouseButton and checked against GLFW's
            // press state, 1 being GLFW_PRESS.
            return GLFW.glfwGetMouseButton(client.method_22683().method_4490(), MouseButtons.mouseButton(keyCode)) == 1;
        }
        return class_3675.method_15987(client.method_22683(), keyCode);
    }

    @Override
    public void openScreen(BaseScreen screen) {
        if (screen == null) {
            // A null screen closes whatever is open.
            mc().method_1507(null);
            return;
        }
        // Parent a custom screen to the underlying real screen (seeing through any
        // open custom overlays) so one Esc walks the whole chain back to the menu.
        class_437 current = mc().field_1755;
        class_437 parent = current instanceof HostScreen wrapper ? wrapper.getReturnTo() : current;
        // Each call makes a new HostScreen, so opening the same BaseScreen twice gives two
        // wrappers.
        mc().method_1507(new HostScreen(screen, parent));
    }

    @Override
    public void closeScreen(BaseScreen screen) {
        class_437 current = mc().field_1755;
        // Matches only when the top screen wraps this exact instance; otherwise whatever is open,
        // vanilla screens included, is closed outright.
        if (current instanceof HostScreen wrapper && wrapper.getScreen() == screen) {
            // Step back to the wrapper's parent.
            mc().method_1507(wrapper.getReturnTo());
        } else {
            mc().method_1507(null);
        }
    }

    @Override
    public BaseScreen currentScreen() {
        class_310 client = mc();
        // Returns null for vanilla screens, for no screen and when there is no client.
        return client != null && client.field_1755 instanceof HostScreen wrapper ? wrapper.getScreen() : null;
    }

    @Override
    public boolean isScreenOpen() {
        return mc().field_1755 != null;
    }

    @Override
    public void openVanilla(VanillaScreen type, BaseScreen fromCustom) {
        // parentFor decides what the vanilla screen returns to; any type not listed opens
        // class_429 with the current options.
        class_437 parent = parentFor(fromCustom);
        switch (type) {
            case SINGLEPLAYER -> mc().method_1507(new class_526(parent));
            case MULTIPLAYER -> mc().method_1507(new class_500(parent));
            case REALMS -> mc().method_1507(new class_4325(parent));
            default -> mc().method_1507(new class_429(parent, mc().field_1690));
        }
    }

    /**
     * Reuses the open wrapper when it already shows fromCustom, so no duplicate wrapper is
     * stacked; otherwise a new HostScreen with a null return target is made, and a null fromCustom
     * gives a null parent.
     */
    private class_437 parentFor(BaseScreen fromCustom) {
        class_437 current = mc().field_1755;
        if (current instanceof HostScreen wrapper && wrapper.getScreen() == fromCustom) {
            return current;
        }
        return fromCustom == null ? null : new HostScreen(fromCustom, null);
    }

    @Override
    public void connectToServer(String address, String name, BaseScreen fromCustom) {
        class_437 parent = parentFor(fromCustom);
        // When a level is loaded it is left first through method_73360, and a missing parent is
        // replaced by a class_500 over a new class_442.
        if (mc().field_1687 != null) {
            mc().method_73360(class_638.field_61021);
            if (parent == null) {
                parent = new class_500(new class_442());
            }
        }
        // The address string is both parsed by class_639.method_2950 and stored raw in the new
        // class_642 entry alongside the name.
        class_412.method_36877(parent, mc(), class_639.method_2950(address),
                new class_642(name, address, class_642.class_8678.field_45611), false, null);
    }

    @Override
    public int openToLan() {
        class_1132 server = mc().method_1576();
        // -1 means there is no integrated server or no level to share.
        if (server == null || mc().field_1687 == null) {
            return -1;
        }
        // When method_3860 holds the existing port from method_3756 is returned without opening
        // again.
        if (server.method_3860()) {
            return server.method_3756();
        }
        int port = class_3521.method_15302();
        // A port from class_3521.method_15302 is tried; -1 is returned when method_3763 reports
        // failure.
        return server.method_3763(server.method_3790(),
                server.method_27728().method_194(), port) ? port : -1;
    }

    @Override
    public String worldName() {
        // Null whenever there is no integrated server, e.g. while connected to a remote server.
        return mc().method_1576() == null ? null : mc().method_1576().method_27728().method_150();
    }

    @Override
    public int screenWidth() {
        return mc().method_22683().method_4486();
    }

    @Override
    public int screenHeight() {
        return mc().method_22683().method_4502();
    }

    @Override
    public Renderer renderer() {
        return renderer;
    }

    @Override
    public WorldRenderView worldRenderView(float partialTick) {
        class_310 client = mc();
        // A level change since capture is caught by reference comparison and clears both stored
        // fields.
        if (client == null || client.field_1687 == null || client.field_1724 == null
                || client.field_1687 != waypointViewLevel) {
            clearWaypointView();
            return null;
        }
        WorldRenderView view = waypointView;
        // A size or dimension mismatch returns null but keeps the view, e.g. a capture at
        // 1920x1080 followed by a resize to 1280x720 returns null until the next capture replaces
        // it.
        if (view == null
                || view.width() != screenWidth()
                || view.height() != screenHeight()
                || !view.dimensionKey().equals(client.field_1687.method_27983().method_29177().toString())) {
            return null;
        }
        return view;
    }

    /**
     * Meant to be called each frame with the current camera and matrices; any missing input, a
     * camera for which method_19332 is false or a non-positive screen size clears the stored view.
     */
    public void captureWaypointView(class_4184 camera, Matrix4f projection, Matrix4f view) {
        class_310 client = mc();
        if (client == null || client.field_1687 == null || client.field_1724 == null
                || camera == null || !camera.method_19332() || projection == null || view == null) {
            clearWaypointView();
            return;
        }
        String worldKey = waypointWorldKey(client);
        int screenWidth = screenWidth();
        int screenHeight = screenHeight();
        if (worldKey == null || screenWidth <= 0 || screenHeight <= 0) {
            clearWaypointView();
            return;
        }
        class_243 cameraPos = camera.method_71156();
        try {
            // Each matrix is copied into a fresh 16-element array with JOML's get, which writes
            // column-major order.
            WorldRenderView captured = WorldRenderView.fromMatrices(
                    worldKey,
                    client.field_1687.method_27983().method_29177().toString(),
                    screenWidth,
                    screenHeight,
                    cameraPos.field_1352,
                    cameraPos.field_1351,
                    cameraPos.field_1350,
                    projection.get(new float[16]),
                    view.get(new float[16]));
            // Both fields are assigned only after fromMatrices returns, so a failed capture never
            // leaves a half-updated pair.
            waypointViewLevel = client.field_1687;
            waypointView = captured;
        } catch (RuntimeException ex) {
            // On failure the view is cleared and a notification keyed "v1_21-captureView" is
            // raised, with 15_000L passed as its throttle period.
            clearWaypointView();
            ThrottledNotifications.notifyThrottled("v1_21-captureView", "1.21.11 WorldRenderView",
                    "skipped a frame: " + ex, 15_000L);
        }
    }

    public void clearWaypointView() {
        waypointView = null;
        waypointViewLevel = null;
    }

    /**
     * Builds a key that identifies the world across captures; a null result makes
     * captureWaypointView clear the view.
     */
    private static String waypointWorldKey(class_310 client) {
        class_1132 integrated = client.method_1576();
        if (integrated != null) {
            Path worldDirectory = integrated.method_27050(class_5218.field_24188)
                    .toAbsolutePath()
                    .normalize();
            // The absolute, normalised path gets backslashes turned into forward slashes, e.g.
            // C:\saves\World becomes "singleplayer:C:/saves/World".
            return "singleplayer:" + worldDirectory.toString().replace('\\', '/');
        }

        class_642 server = client.method_1558();
        // A missing or blank address yields no key.
        if (server == null || server.field_3761 == null || server.field_3761.trim().isEmpty()) {
            return null;
        }
        class_639 address = class_639.method_2950(server.field_3761.trim());
        // The method_2952 value is lower-cased and, when it contains ':' without a leading '[',
        // wrapped in brackets, e.g. ::1 becomes [::1], before being joined with method_2954.
        String host = address.method_2952().toLowerCase(Locale.ROOT);
        if (host.indexOf(':') >= 0 && !host.startsWith("[")) {
            host = "[" + host + "]";
        }
        return "server:" + host + ":" + address.method_2954();
    }

    @Override
    public void setPlayerHitboxesEnabled(boolean enabled) {
        // Not supported on this version.
    }

    /**
     * Returns the same GuiRenderer instance as renderer(), typed as the concrete class.
     */
    public GuiRenderer modernRenderer() {
        return renderer;
    }

    @Override
    public Texture uploadTexture(String key, BufferedImage image) {
        // Uploading again with the same key registers a new texture under the same id,
        // "welsaro:dynamic/<key>".
        class_2960 id = class_2960.method_60655("welsaro", "dynamic/" + key);
        // The label supplier yields "welsaro:" + key, and the returned ModernTexture records the
        // source image's width and height.
        mc().method_1531().method_4616(id,
                new class_1043(() -> "welsaro:" + key, toNativeImage(image)));
        return new ModernTexture(id, image.getWidth(), image.getHeight());
    }

    @Override
    public Texture uploadSmoothTexture(String key, BufferedImage image) {
        // Uses the same id scheme as uploadTexture, so a key shared between the two makes both
        // register under one id.
        class_2960 id = class_2960.method_60655("welsaro", "dynamic/" + key);
        mc().method_1531().method_4616(id,
                new SmoothTexture("welsaro:" + key, toNativeImage(image)));
        return new ModernTexture(id, image.getWidth(), image.getHeight());
    }

    // Copies the image's ARGB pixels into a new native image.
    private static class_1011 toNativeImage(BufferedImage image) {
        class_1011 native_ = new class_1011(image.getWidth(), image.getHeight(), false);
        // Rows are walked outer and columns inner; each getRGB value goes unchanged to
        // method_61941, so cost grows with width times height.
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                native_.method_61941(x, y, image.getRGB(x, y));
            }
        }
        return native_;
    }

    /**
     * A linearly filtered texture with an alpha-weighted mip chain, so fully
     * transparent pixels don't bleed their colour into the edges of the shape
     * when it is drawn smaller.
     */
    private static final class SmoothTexture extends class_1044 {
        /**
         * Caps the chain at four extra levels, five in total.
         */
        private static final int MAX_LEVELS = 4;

        public SmoothTexture(String name, class_1011 base) {
            // Halving continues while both sides at the current level are even and the next level
            // is at least one pixel; 64x48 reaches the cap at mips = 4, while 12x10 stops at mips
            // = 1 because 6x5 has an odd side. Even sides keep every 2x2 block in halve complete.
            int mips = 0;
            while (mips < MAX_LEVELS
                    && (base.method_4307() >> mips) % 2 == 0
                    && (base.method_4323() >> mips) % 2 == 0
                    && base.method_4307() >> (mips + 1) > 0
                    && base.method_4323() >> (mips + 1) > 0) {
                mips++;
            }
            GpuDevice device = RenderSystem.getDevice();
            // Allocates mips + 1 levels, one per image written by the upload loop below.
            this.field_56974 = device.createTexture(() -> name,
                    5, TextureFormat.RGBA8, base.method_4307(), base.method_4323(), 1, mips + 1);
            // The boolean passed with LINEAR is mips > 0, so it differs only for images that get a
            // chain.
            this.field_63613 = RenderSystem.getSamplerCache()
                    .method_76521(FilterMode.LINEAR, mips > 0);
            this.field_60597 = device.createTextureView(this.field_56974);
            CommandEncoder encoder = device.createCommandEncoder();
            class_1011 level = base;
            // Each level is uploaded, then used to build the next before being closed; base itself
            // is closed on the first pass, so callers must not use it after construction.
            for (int i = 0; i <= mips; i++) {
                encoder.writeToTexture(this.field_56974,
                        level, i, 0,
                        0, 0, level.method_4307(), level.method_4323(),
                        0, 0);
                class_1011 next = i < mips ? halve(level) : null;
                level.close();
                level = next;
            }
        }

        /** One alpha-weighted box-filter mip level. */
        private static class_1011 halve(class_1011 src) {
            // Each destination pixel merges a 2x2 block: alpha is the plain average, colours are
            // weighted by alpha, and integer division truncates. One opaque red pixel with three
            // fully transparent ones gives alpha 255/4 = 63 and red 255*255/255 = 255, so the
            // colour stays pure red instead of darkening; an all-transparent block gives 0.
            class_1011 dst = new class_1011(src.method_4307() / 2, src.method_4323() / 2, false);
            for (int y = 0; y < dst.method_4323(); y++) {
                for (int x = 0; x < dst.method_4307(); x++) {
                    int alpha = 0;
                    int red = 0;
                    int green = 0;
                    int blue = 0;
                    for (int dy = 0; dy < 2; dy++) {
                        for (int dx = 0; dx < 2; dx++) {
                            int px = src.method_61940(x * 2 + dx, y * 2 + dy);
                            int a = px >>> 24;
                            alpha += a;
                            red += ((px >> 16) & 255) * a;
                            green += ((px >> 8) & 255) * a;
                            blue += (px & 255) * a;
                        }
                    }
                    dst.method_61941(x, y, alpha == 0 ? 0
                            : (alpha / 4) << 24 | (red / alpha) << 16
                                    | (green / alpha) << 8 | (blue / alpha));
                }
            }
            return dst;
        }
    }

    @Override
    public void deleteTexture(Texture texture) {
        // Textures that are not ModernTexture instances are ignored.
        if (texture instanceof ModernTexture tex) {
            mc().method_1531().method_4615(tex.id());
        }
    }

    public record ModernTexture(class_2960 id, int width, int height) implements Texture {
    }

    public record ModernItem(class_1799 stack) implements ItemStack {
        @Override
        public boolean isDamageable() {
            return stack.method_7963();
        }

        @Override
        public int maxDamage() {
            return stack.method_7936();
        }

        @Override
        public int damage() {
            return stack.method_7919();
        }
    }

    public record ModernEffect(class_1293 effect) implements StatusEffect {
        @Override
        public String name() {
            return effect.method_5579().comp_349().method_5560().getString();
        }

        @Override
        public int amplifier() {
            return effect.method_5578();
        }

        @Override
        public String duration() {
            class_310 client = class_310.method_1551();
            // The tick rate comes from the level, falling back to 20.0 when no level is loaded,
            // and is passed with 1.0f to method_5577.
            float tickRate = client.field_1687 == null ? 20.0f : client.field_1687.method_54719().method_54748();
            return class_1292.method_5577(effect, 1.0f, tickRate).getString();
        }
    }

    public record ModernKey(class_304 mapping) implements KeyBinding {
        @Override
        public boolean isDown() {
            return mapping.method_1434();
        }

        @Override
        public boolean consumeClick() {
            return mapping.method_1436();
        }

        @Override
        public void setDown(boolean pressed) {
            mapping.method_23481(pressed);
        }

        @Override
        public int key() {
            // Converts the stored key back to the integers used by registerKey and isKeyDown:
            // field_1672 goes through MouseButtons.mouse, field_1668 returns its code, and any
            // other type gives -1, which isKeyDown treats as unbound.
            class_3675.class_306 current = ((KeyMappingAccessor) mapping).welsaro$getKey();
            if (current.method_1442() == class_3675.class_307.field_1672) {
                return MouseButtons.mouse(current.method_1444());
            }
            return current.method_1442() == class_3675.class_307.field_1668 ? current.method_1444() : -1;
        }

        @Override
        public String keyName() {
            return mapping.method_16007().getString();
        }
    }
}
