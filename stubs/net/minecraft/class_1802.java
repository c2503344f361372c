// Stand-in for Minecraft 1.21.11 (intermediary class_1802, the items): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_1802
{
    private class_1802()
    {
    }

    public static final class_1792 field_8805 = new class_1792("Diamond Helmet", 363);
    public static final class_1792 field_8058 = new class_1792("Diamond Chestplate", 528);
    public static final class_1792 field_8348 = new class_1792("Diamond Leggings", 495);
    public static final class_1792 field_8285 = new class_1792("Diamond Boots", 429);
    public static final class_1792 field_8802 = new class_1792("Diamond Sword", 1561);
}
