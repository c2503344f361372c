// Stand-in for Minecraft 1.21.11 (intermediary class_5218, a path inside a world's folder): plain in-memory replacement, not the game.
package net.minecraft;

public final class class_5218
{
    /** The world folder itself. */
    public static final class_5218 field_24188 = new class_5218(".");

    public final String relativePath;

    private class_5218(String relativePath)
    {
        this.relativePath = relativePath;
    }
}
