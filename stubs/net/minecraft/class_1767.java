// Stand-in for Minecraft 1.21.11 (intermediary class_1767, a dye colour): plain in-memory replacement, not the game.
package net.minecraft;

public enum class_1767
{
    WHITE(0xFFFFFF), ORANGE(0xFF8000), MAGENTA(0xC040C0), LIGHT_BLUE(0x60A0FF), YELLOW(0xFFE000),
    LIME(0x80E020), PINK(0xF090B0), GRAY(0x404040), LIGHT_GRAY(0xA0A0A0), CYAN(0x109090),
    PURPLE(0x8030B0), BLUE(0x3040A0), BROWN(0x805030), GREEN(0x507010), RED(0xB02020), BLACK(0x101010);

    private final int rgb;

    class_1767(int rgb)
    {
        this.rgb = rgb;
    }

    public int method_7787() { return rgb; }
}
