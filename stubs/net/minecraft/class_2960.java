// Stand-in for Minecraft 1.21.11 (intermediary class_2960, a namespaced identifier): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.Objects;

public final class class_2960
{
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path)
    {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }

    /** An identifier in the "minecraft" namespace. */
    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }

    public String method_12832() { return path; }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() { return Objects.hash(namespace, path); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
