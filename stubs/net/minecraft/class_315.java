// Stand-in for Minecraft 1.21.11 (intermediary class_315, the game options): plain in-memory replacement, not the game.
package net.minecraft;

/** The options the mod reads: movement and combat key mappings, HUD and camera flags, gamma, frame cap. */
public class class_315
{
    private static final class_304.class_11900 MOVEMENT =
            class_304.class_11900.method_74698(class_2960.method_60656("movement"));
    private static final class_304.class_11900 GAMEPLAY =
            class_304.class_11900.method_74698(class_2960.method_60656("gameplay"));

    /**
     * This stub holds only the movement, attack and use mappings, each on its default key, and
     * loads no saved options, unlike the game, whose options hold many more mappings and read the
     * player's options file.
     */
    public final class_304 field_1894 = key("key.forward", 87, MOVEMENT);
    public final class_304 field_1913 = key("key.left", 65, MOVEMENT);
    public final class_304 field_1881 = key("key.back", 83, MOVEMENT);
    public final class_304 field_1849 = key("key.right", 68, MOVEMENT);
    public final class_304 field_1903 = key("key.jump", 32, MOVEMENT);
    public final class_304 field_1832 = key("key.sneak", 340, MOVEMENT);
    public final class_304 field_1867 = key("key.sprint", 341, MOVEMENT);
    public final class_304 field_1886 = class_304.register(
            new class_304("key.attack", class_3675.class_307.field_1672, 0, GAMEPLAY));
    public final class_304 field_1904 = class_304.register(
            new class_304("key.use", class_3675.class_307.field_1672, 1, GAMEPLAY));
    /** HUD hidden (F1). */
    public boolean field_1842;
    /** Smooth (cinematic) camera. */
    public boolean field_1914;
    private class_5498 perspective = class_5498.field_26664;
    private final class_7172<Double> gamma = new class_7172<>(0.5);
    private final class_7172<Integer> framerateLimit = new class_7172<>(120);

    private static class_304 key(String name, int code, class_304.class_11900 category)
    {
        return class_304.register(new class_304(name, code, category));
    }

    public class_5498 method_31044()
    {
        return perspective;
    }

    public void method_31043(class_5498 perspective)
    {
        this.perspective = perspective;
    }

    public class_7172<Double> method_42473()
    {
        return gamma;
    }

    public class_7172<Integer> method_42524()
    {
        return framerateLimit;
    }
}
