// Stand-in for Minecraft 1.21.11 (intermediary class_4185, a button): plain in-memory replacement, not the game.
package net.minecraft;

/** A pressable widget that runs its press action. */
public class class_4185 extends class_4264
{
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress)
    {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress)
    {
        return new class_7840(message, onPress);
    }

    @Override
    public void press()
    {
        onPress.onPress(this);
    }

    @FunctionalInterface
    public interface class_4241
    {
        void onPress(class_4185 button);
    }

    /** Builds a button; the bounds default to 0, 0, 150, 20. */
    public static class class_7840
    {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public class_7840(class_2561 message, class_4241 onPress)
        {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height)
        {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431()
        {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
