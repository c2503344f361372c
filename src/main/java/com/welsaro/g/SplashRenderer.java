/*
 * Draws the loading splash by passing a SplashPainter a Canvas that draws through the current
 * class_332. render scales the pose down by the gui scale, binds the graphics to the canvas only
 * while the painter runs, and shows full progress with a "Ready" label once ready is set. The
 * canvas turns each BufferedImage into a numbered texture and hands back a Texture handle that
 * image and delete later cast back. When alpha reaches zero the painter disposes its resources
 * through the canvas instead of drawing.
 */
package com.welsaro.g;

import java.awt.image.BufferedImage;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class SplashRenderer {
    private static final SplashPainter SCREEN = new SplashPainter();
    private static final Canvas CANVAS = new Canvas();
    /**
     * Makes the info line appear only on the first frame drawn.
     */
    private static boolean logged;

    private SplashRenderer() {
    }

    public static void render(class_332 graphics, float progress, float alpha, boolean ready) {
        if (alpha <= 0.0f) {
            SCREEN.dispose(CANVAS);
            return;
        }
        var client = class_310.method_1551();
        float guiScale = client.method_22683().method_4495();
        graphics.method_71048();
        var transform = graphics.method_51448();
        transform.pushMatrix();
        // Dividing by the gui scale lets the painter work in the sizes read from the window
        // object.
        transform.scale(1.0f / guiScale, 1.0f / guiScale);
        CANVAS.graphics = graphics;
        SCREEN.render(CANVAS, client.method_22683().method_4489(), client.method_22683().method_4506(),
            ready ? 1.0f : progress, ready ? "Ready" : "Loading resources", alpha);
        // Cleared so the canvas holds no graphics between frames.
        CANVAS.graphics = null;
        transform.popMatrix();
        if (!logged) {
            logged = true;
            Core.LOGGER.info("Welsaro splash screen shown");
        }
    }

    private static final class Texture {
        public final class_2960 id;
        public final int width;
        public final int height;

        public Texture(class_2960 id, int width, int height) {
            this.id = id;
            this.width = width;
            this.height = height;
        }
    }

    private static final class Canvas implements SplashPainter.Canvas {
        private class_332 graphics;
        /**
         * Counter for texture paths, so each upload gets a new location.
         */
        private int next;

        @Override
        public Object upload(BufferedImage image) {
            var texture = new class_1011(image.getWidth(), image.getHeight(), false);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    texture.method_61941(x, y, image.getRGB(x, y));
                }
            }
            // Uploads are named splash/0, splash/1 and on, under the welsaro namespace.
            String path = "splash/" + next++;
            class_2960 id = class_2960.method_60655("welsaro", path);
            class_310.method_1551().method_1531().method_4616(id,
                new class_1043(() -> "welsaro:" + path, texture));
            return new Texture(id, image.getWidth(), image.getHeight());
        }

        @Override
        public void delete(Object handle) {
            // The handle must be a Texture made by upload, or the cast fails.
            class_310.method_1551().method_1531().method_4615(((Texture) handle).id);
        }

        @Override
        public void image(Object handle, float x, float y, float width, float height, float u0, float v0, float u1, float v1, int color) {
            Texture texture = (Texture) handle;
            int targetWidth = Math.max(1, Math.round(width));
            int targetHeight = Math.max(1, Math.round(height));
            var transform = graphics.method_51448();
            transform.pushMatrix();
            transform.translate(x, y);
            // Blits at the rounded size and scales the pose to the exact one. Example: width 99.6
            // blits 100 units with a scale of 0.996.
            transform.scale(width / targetWidth, height / targetHeight);
            graphics.method_25293(class_10799.field_56883, texture.id,
                0, 0, u0 * texture.width, v0 * texture.height,
                targetWidth, targetHeight,
                Math.max(1, Math.round((u1 - u0) * texture.width)),
                Math.max(1, Math.round((v1 - v0) * texture.height)),
                texture.width, texture.height, color);
            transform.popMatrix();
        }

        @Override
        public void gradient(float x, float y, float width, float height, int start, int end) {
            graphics.method_25296(Math.round(x), Math.round(y), Math.round(x + width), Math.round(y + height), start, end);
        }
    }
}
