// Stand-in for Minecraft 1.21.11 (intermediary class_11659, the render command queue): plain in-memory replacement, not the game.
package net.minecraft;

/** Takes draw commands to run later. */
public interface class_11659
{
    /** Queues a custom draw: later it gets the pose and a vertex consumer for the layer. */
    void method_73483(class_4587 matrices, class_1921 layer, class_11660 custom);

    @FunctionalInterface
    interface class_11660
    {
        void render(class_4587.class_4665 pose, class_4588 consumer);
    }
}
