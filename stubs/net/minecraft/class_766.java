// Stand-in for Minecraft 1.21.11 (intermediary class_766, the title-screen panorama): plain in-memory replacement, not the game.
package net.minecraft;

/** The menu background: one picture covering the screen. */
public class class_766
{
    private static final class_2960 TEXTURE = class_2960.method_60656("textures/gui/panorama.png");

    public void method_3317(class_332 graphics, int width, int height, boolean spin)
    {
        graphics.method_25302(class_10799.field_56883, TEXTURE, 0, 0, 0, 0, width, height,
                width, height, width, height);
    }
}
