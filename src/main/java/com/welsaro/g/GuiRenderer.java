/*
 * Implements the Renderer drawing calls on top of a class_332 bound between begin and end. Shape
 * calls reset one shared ShapeBuilder with the current screen-pixel size, fill it, and submit its
 * vertices as a ShapeRenderState holding a copy of the pose. Text goes through one GlyphAtlas per
 * FontKey: glyph quads are batched per atlas page into a QuadBatch, and each page becomes a
 * texture the first time it is drawn. Game text, textures, items, icons and player figures are
 * handed to the graphics object, mostly with the pose pushed, moved or scaled and popped again.
 * Drawing and pose calls do nothing while no graphics is bound; the text-measuring calls do not
 * need one.
 */
package com.welsaro.g;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_8030;

/**
 * The {@link Renderer} implementation that draws through the game's GUI graphics.
 */
public final class GuiRenderer implements Renderer {

    /**
     * One builder reused by every shape call, so each call must submit before the next resets it.
     */
    private final ShapeBuilder shapes = new ShapeBuilder();
    /**
     * Atlases are created on first use of a FontKey and kept for later text calls.
     */
    private final Map<FontKey, GlyphAtlas> atlases = new HashMap<>();

    /** The begin/end nesting count keeps a nested begin() from rebinding the
     *  graphics, and the inner end() from clearing the outer binding. */
    private class_332 graphics;
    /**
     * Counts unmatched begin calls; only the outermost begin stores graphics and only the matching
     * end clears it.
     */
    private int depth;

    public void begin(class_332 graphics) {
        if (depth++ == 0) {
            this.graphics = graphics;
        }
    }

    public void end() {
        // An unmatched end would take the count below zero, so it is clamped back to zero.
        if (--depth <= 0) {
            depth = 0;
            graphics = null;
        }
    }

    /** Direct access for widgets that draw art the abstraction can't. */
    public class_332 graphics() {
        return graphics;
    }

    /** Size of one screen pixel in current gui units, so 1px strokes stay one
     *  pixel at any gui scale and pose scale. */
    private float pixelSize() {
        // The scale is the length of the matrix's first column, which stays correct under
        // rotation. Example: gui scale 2 and pose scale 1 give 1 / 2 = 0.5 gui units per screen
        // pixel. The 0.01 floor keeps a zero scale from dividing by zero. Callers must have
        // graphics bound.
        org.joml.Matrix3x2fStack stack = graphics.method_51448();
        float scale = (float) Math.sqrt(stack.m00 * stack.m00 + stack.m01 * stack.m01);
        return 1f / Math.max(0.01f, class_310.method_1551().method_22683().method_4495() * scale);
    }

    private ShapeBuilder shapes() {
        // Reset on every call, so a pose change between two shapes gives each shape its own pixel
        // size.
        shapes.reset(pixelSize());
        return shapes;
    }

    private void submit() {
        // Nothing to draw, so no render state is added.
        if (shapes.vertexCount() == 0) {
            return;
        }
        class_8030 target = graphics.field_44659.method_70863();
        // The pose is copied because the stack keeps changing after this call returns; the state
        // is paired with the same target read from field_44659 that flushRun uses.
        graphics.field_59826.method_70919(ShapeRenderState.of(new org.joml.Matrix3x2f(graphics.method_51448()), shapes, target));
    }

    // ---- geometry ---------------------------------------------------------

    @Override
    public void rect(float x, float y, float width, float height, int color) {
        // Empty or negative sizes draw nothing.
        if (graphics == null || width <= 0 || height <= 0) {
            return;
        }
        shapes().rect(x, y, width, height, color, color, color, color);
        submit();
    }

    @Override
    public void gradient(float x, float y, float width, float height, int colorFrom, int colorTo, boolean horizontal) {
        if (graphics == null || width <= 0 || height <= 0) {
            return;
        }
        // The four corner colours are passed in the builder's corner order; the two branches put
        // colorFrom on different corner pairs, which sets whether the blend runs across or down.
        if (horizontal) {
            shapes().rect(x, y, width, height, colorFrom, colorTo, colorTo, colorFrom);
        } else {
            shapes().rect(x, y, width, height, colorFrom, colorFrom, colorTo, colorTo);
        }
        submit();
    }

    @Override
    public void roundedRect(float x, float y, float width, float height, float radius, int color) {
        if (graphics == null) {
            return;
        }
        shapes().roundedRect(x, y, width, height, radius, color, color);
        submit();
    }

    @Override
    public void roundedGradient(float x, float y, float width, float height, float radius, int colorTop, int colorBottom) {
        if (graphics == null) {
            return;
        }
        shapes().roundedRect(x, y, width, height, radius, colorTop, colorBottom);
        submit();
    }

    @Override
    public void roundedOutline(float x, float y, float width, float height, float radius, float thickness, int color) {
        if (graphics == null) {
            return;
        }
        // Thickness is given in screen pixels and turned into gui units here, so a thickness of 1
        // stays one pixel wide at any scale.
        shapes().roundedOutline(x, y, width, height, radius, thickness * pixelSize(), color);
        submit();
    }

    @Override
    public void shadow(float x, float y, float width, float height, float radius, float blur, int color) {
        if (graphics == null) {
            return;
        }
        shapes().shadow(x, y, width, height, radius, blur, color);
        submit();
    }

    @Override
    public void circle(float centerX, float centerY, float radius, int color) {
        if (graphics == null) {
            return;
        }
        shapes().circle(centerX, centerY, radius, color);
        submit();
    }

    @Override
    public void ringSegment(float centerX, float centerY, float radius, float thickness, float startAngle, float sweep, int color) {
        if (graphics == null) {
            return;
        }
        // The ring spans from radius minus thickness out to radius, and the sweep becomes an end
        // angle. Example: radius 10, thickness 2, start 90, sweep 45 fill radii 8 to 10 between
        // angles 90 and 135.
        shapes().ringSegment(centerX, centerY, radius - thickness, radius, startAngle, startAngle + sweep, color);
        submit();
    }

    @Override
    public void line(float x1, float y1, float x2, float y2, float thickness, int color) {
        if (graphics == null) {
            return;
        }
        shapes().line(x1, y1, x2, y2, thickness, color);
        submit();
    }

    // ---- scissor & transform ----------------------------------------------

    @Override
    public void pushScissor(float x, float y, float width, float height) {
        if (graphics != null) {
            // Floor of the near edges and ceil of the far edges so the whole-pixel area covers the
            // fractional one. Example: x 1.5 with width 2 clips from 1 to 4.
            graphics.method_44379(
                (int) Math.floor(x), (int) Math.floor(y),
                (int) Math.ceil(x + width), (int) Math.ceil(y + height));
        }
    }

    @Override
    public void popScissor() {
        if (graphics != null) {
            graphics.method_44380();
        }
    }

    @Override
    public void pushMatrix() {
        if (graphics != null) {
            graphics.method_51448().pushMatrix();
        }
    }

    @Override
    public void popMatrix() {
        if (graphics != null) {
            graphics.method_51448().popMatrix();
        }
    }

    @Override
    public void translate(float dx, float dy) {
        if (graphics != null) {
            graphics.method_51448().translate(dx, dy);
        }
    }

    @Override
    public void scale(float sx, float sy) {
        if (graphics != null) {
            graphics.method_51448().scale(sx, sy);
        }
    }

    // ---- text -------------------------------------------------------------

    private GlyphAtlas atlas(FontKey fontKey) {
        // Measuring and drawing share this cache, so a width is taken from the same atlas the text
        // is later drawn with.
        return atlases.computeIfAbsent(fontKey, GlyphAtlas::of);
    }

    private static class_327 mcFont() {
        return class_310.method_1551().field_1772;
    }

    @Override
    public float drawText(FontKey fontKey, String text, float x, float y, int color, boolean shadow) {
        // Empty or missing text draws nothing and leaves the cursor where it was.
        if (graphics == null || text == null || text.isEmpty()) {
            return x;
        }
        int alpha = alphaOf(color);
        if (shadow) {
            // The shadow pass goes first so the main pass covers it; it sits half a gui unit down
            // and right at a third of the text alpha, with colour bits 0 and forceWhite set.
            drawGlyphs(atlas(fontKey), text, x + 0.5f, y + 0.5f, alpha / 3, 0, true);
        }
        return drawGlyphs(atlas(fontKey), text, x, y, alpha, color, false);
    }

    private float drawGlyphs(GlyphAtlas atlas, String text, float x, float y, int alpha, int colorBits, boolean forceWhite) {
        // Snap the origin to the screen-pixel grid and lay the glyphs out in
        // atlas pixels (GlyphAtlas.pixelScale), scaled back down to gui units.
        float pixel = pixelSize();          // gui units per screen px
        // Example: at 0.5 gui units per pixel, rasterPx is 2, and an x of 10.3 rounds to 21 / 2 =
        // 10.5, so glyphs start on a pixel edge.
        float rasterPx = 1f / pixel;        // screen px per gui unit
        int pxScale = GlyphAtlas.pixelScale(rasterPx);
        x = Math.round(x * rasterPx) / rasterPx;
        y = Math.round(y * rasterPx) / rasterPx;

        org.joml.Matrix3x2fStack stack = graphics.method_51448();
        stack.pushMatrix();
        stack.translate(x, y);
        stack.scale(1f / pxScale, 1f / pxScale);   // px grid → gui units (origin = text top-left)
        // Taken once after the translate and scale, so every run of this string shares the same
        // matrix.
        org.joml.Matrix3x2f baseMatrix = new org.joml.Matrix3x2f(stack);

        // The alpha goes in the top byte and is ORed with each glyph's colour from the layout.
        int a = alpha << 24;
        // Consecutive glyphs on the same page are batched into one run.
        runPage = null;
        run.reset();
        float advance = atlas.layout(text, pxScale, colorBits, forceWhite, (page, def, gx, gy, color) -> {
            // A new page means a new texture, so the run so far is sent before quads for the next
            // page start.
            if (page != runPage) {
                flushRun(baseMatrix);
                runPage = page;
            }
            float w = page.width, h = page.height;
            // UVs are the glyph rectangle divided by the page size. Example: def.x 32 and width 8
            // on a 256-wide page give u from 0.125 to 0.15625.
            run.add(gx, gy, gx + def.width, gy + def.height,
                def.x / w, def.y / h, (def.x + def.width) / w, (def.y + def.height) / h, a | color);
        });
        // The last run is never followed by a page change, so it is flushed here.
        flushRun(baseMatrix);
        stack.popMatrix();
        // The layout advance is in atlas pixels, so it is divided by pxScale to get the cursor in
        // gui units.
        return x + advance / pxScale;
    }

    /** Glyph run buffer + the page it belongs to (flushed on page change). */
    private final QuadBatch.Builder run = new QuadBatch.Builder();
    /**
     * Shared by drawGlyphs, its layout callback and flushRun, so glyph drawing is not reentrant.
     */
    private GlyphAtlas.Page runPage;

    private void flushRun(org.joml.Matrix3x2f baseMatrix) {
        // Nothing is sent before the first glyph or when a string yields no quads.
        if (runPage == null || run.isEmpty()) {
            return;
        }
        // The page is turned into a texture on first use here, then looked up by its location.
        net.minecraft.class_1044 glTexture = class_310.method_1551().method_1531()
            .method_4619(pageTexture(runPage));
        graphics.field_59826.method_70919(run.build(
            net.minecraft.class_11231.method_70900(glTexture.method_71659(), glTexture.method_75484()),
            baseMatrix, graphics.field_44659.method_70863()));
        // Cleared after each send so the next page's run starts empty.
        run.reset();
    }

    /**
     * Counter that gives each uploaded page its own texture location.
     */
    private int nextPage;

    /** Uploads a page the first time it's drawn, sampled with LINEAR filtering. */
    private net.minecraft.class_2960 pageTexture(GlyphAtlas.Page page) {
        // The location is stored on the page, so later draws skip the copy and register steps.
        if (page.handle == null) {
            java.awt.image.BufferedImage image = page.image();
            net.minecraft.class_1011 nativeImage = new net.minecraft.class_1011(image.getWidth(), image.getHeight(), false);
            for (int py = 0; py < image.getHeight(); py++) {
                for (int px = 0; px < image.getWidth(); px++) {
                    // Pixel-by-pixel copy of the page's ARGB values into the native image.
                    nativeImage.method_61941(px, py, image.getRGB(px, py));
                }
            }
            page.releaseImage(); // pixels now on the GPU — free the CPU copy
            // Locations run font_page_0, font_page_1 and on, one per uploaded page.
            net.minecraft.class_2960 location = net.minecraft.class_2960.method_60655("welsaro", "font_page_" + nextPage++);
            class_310.method_1551().method_1531().method_4616(location,
                new LinearTexture(location.toString(), nativeImage));
            page.handle = location;
        }
        return (net.minecraft.class_2960) page.handle;
    }

    /** A {@link net.minecraft.class_1043} that samples with LINEAR filtering. */
    private static final class LinearTexture extends net.minecraft.class_1043 {
        public LinearTexture(String name, net.minecraft.class_1011 pixels) {
            super(() -> name, pixels);
            // Assigned after the super call so it replaces the sampler the base class set up.
            field_63613 = com.mojang.blaze3d.systems.RenderSystem.getSamplerCache()
                .method_75297(com.mojang.blaze3d.textures.FilterMode.LINEAR);
        }
    }

    private static int alphaOf(int color) {
        // Colours with (almost) no alpha byte are drawn fully opaque.
        int a = color >>> 24;
        // Example: 0x00FFFFFF has alpha 0 and is drawn at 255, while 0x80FFFFFF keeps 128.
        return a <= 3 ? 255 : a;
    }

    @Override
    public float textWidth(FontKey fontKey, String text) {
        return atlas(fontKey).width(text);
    }

    @Override
    public float textHeight(FontKey fontKey) {
        return atlas(fontKey).height();
    }

    /** Draws §-formatted text with the game's own font, with the same
     *  translate/restore contract as drawText. */
    @Override
    public float drawGameText(String text, float x, float y, int color, boolean shadow) {
        if (graphics == null || text == null || text.isEmpty()) {
            return x;
        }
        // A null font leaves the parsed text in the default style.
        net.minecraft.class_5250 component = TextParser.parse(text, null);
        org.joml.Matrix3x2fStack stack = graphics.method_51448();
        stack.pushMatrix();
        stack.translate(x, y);
        // The pose already holds the offset, so the text is drawn at 0, 0.
        graphics.method_51439(mcFont(), component, 0, 0, color, shadow);
        stack.popMatrix();
        // The returned cursor adds the same width that gameTextWidth reports.
        return x + mcFont().method_27525(component);
    }

    @Override
    public int gameTextWidth(String text) {
        return mcFont().method_27525(TextParser.parse(text, null));
    }

    // ---- textures (APNG) ---------------------------------

    @Override
    public void texture(Texture source, float x, float y, float width, float height,
                        float u0, float v0, float u1, float v1, int color) {
        // Only ModernTexture sources can be drawn; anything else, or an empty size, is skipped.
        if (graphics == null || !(source instanceof ModernPlatform.ModernTexture modern) || width <= 0 || height <= 0) {
            return;
        }
        // Blit at the rounded integer size and scale the pose to the exact
        // size. texSize is the full texture, so the UV rect is in source-image
        // pixels; the tint goes through the blit's colour parameter.
        int iw = Math.max(1, Math.round(width));
        int ih = Math.max(1, Math.round(height));
        org.joml.Matrix3x2fStack stack = graphics.method_51448();
        stack.pushMatrix();
        stack.translate(x, y);
        // Example: width 10.4 blits 10 units wide with the pose scaled by 1.04 to reach the exact
        // size.
        stack.scale(width / iw, height / ih);
        // The source region is at least one texel on each side, so a zero-width UV range still
        // samples one texel.
        graphics.method_25293(net.minecraft.class_10799.field_56883, modern.id(),
            0, 0, u0 * modern.width(), v0 * modern.height(),
            iw, ih, Math.max(1, Math.round((u1 - u0) * modern.width())),
            Math.max(1, Math.round((v1 - v0) * modern.height())), modern.width(), modern.height(), color);
        stack.popMatrix();
    }

    // ---- items ------------------------------------------------------------

    @Override
    public void item(ItemStack item, float x, float y) {
        if (graphics == null || !(item instanceof ModernPlatform.ModernItem modern)) {
            return;
        }
        // graphics.method_51427 draws the item at (x, y) since the pose is
        // translated there.
        org.joml.Matrix3x2fStack stack = graphics.method_51448();
        stack.pushMatrix();
        stack.translate(x, y);
        graphics.method_51427(modern.stack(), 0, 0);
        stack.popMatrix();
    }

    @Override
    public void effectIcon(StatusEffect effect, float x, float y, float size) {
        if (graphics == null || !(effect instanceof ModernPlatform.ModernEffect modern)) {
            return;
        }
        org.joml.Matrix3x2fStack stack = graphics.method_51448();
        stack.pushMatrix();
        stack.translate(x, y);
        // The icon is blitted at 18 units and scaled, so a size of 36 gives a scale of 2.
        stack.scale(size / 18f, size / 18f);
        graphics.method_52706(net.minecraft.class_10799.field_56883,
            class_329.method_71644(modern.effect().method_5579()), 0, 0, 18, 18);
        stack.popMatrix();
    }

    private net.minecraft.class_591 wideModel;
    private net.minecraft.class_591 slimModel;

    /** Draws a player skin texture on the wide or slim player model. */
    @Override
    public void skinModel(Texture source, boolean slim, float x, float y, float size,
                          float angleDegrees, float lean) {
        if (graphics == null || !(source instanceof ModernPlatform.ModernTexture modern)) {
            return;
        }
        // Both models are built together on the first call and reused afterwards.
        if (wideModel == null) {
            net.minecraft.class_5599 models = class_310.method_1551().method_31974();
            wideModel = new net.minecraft.class_591(
                models.method_32072(net.minecraft.class_5602.field_27577), false);
            slimModel = new net.minecraft.class_591(
                models.method_32072(net.minecraft.class_5602.field_27581), true);
        }
        // Fit the figure's box around the given size, centred on (x, y); the
        // model scale follows the rounded box height.
        float fit = size / 0.97f * 2.125f / 2f;
        // Worked example: size 100 at y 50 gives fit 109.54, top 45, bottom 155, halfWidth 44 and
        // a model scale of 0.97 * 110 / 2.125 = 50.21.
        int top = Math.round(y - (fit - size) / 2f);
        int bottom = Math.round(top + fit);
        int halfWidth = Math.round(fit * 0.4f);
        int centerX = Math.round(x);
        graphics.method_70854(slim ? slimModel : wideModel, modern.id(),
            0.97f * (bottom - top) / 2.125f, lean, angleDegrees, -1.0625f,
            centerX - halfWidth, top,
            centerX + halfWidth, bottom);
    }

    /** Live preview of the local player via
     *  {@link net.minecraft.class_332#method_70856}; `yaw` turns the body and
     *  `pitch` tilts the head and the view. */
    @Override
    public void playerModel(float x, float y, float size, float yaw, float pitch) {
        net.minecraft.class_310 client = class_310.method_1551();
        net.minecraft.class_746 player = client.field_1724;
        if (graphics == null || player == null) {
            return;
        }
        // A fresh state for the local player at partial tick 1, which is then adjusted for the
        // preview.
        net.minecraft.class_10017 state = client.method_1561()
            .method_3953(player).method_62425(player, 1f);
        state.field_61820 = 0xF000F0;
        state.field_61823.clear();
        state.field_61821 = 0;
        if (state instanceof net.minecraft.class_10042 living) {
            // Face the viewer and drop the state's own scale.
            living.field_53446 = 180f + yaw;          // body yaw = facing
            living.field_53447 = 0f;
            living.field_53448 = pitch;
            living.field_53329 /= living.field_53453;
            living.field_53330 /= living.field_53453;
            living.field_53453 = 1f;
        }
        // The base turn of PI about Z is combined with the pitch tilt; the pitch rotation is also
        // passed on its own to the draw call.
        org.joml.Quaternionf rotation = new org.joml.Quaternionf()
            .rotateZ((float) Math.PI);
        org.joml.Quaternionf pitchRotation = new org.joml.Quaternionf().rotateX(pitch * (float) (Math.PI / 180D));
        rotation.mul(pitchRotation);
        // Raises the figure by half of field_53330 plus 0.0625, after the scale division above.
        org.joml.Vector3f offset = new org.joml.Vector3f(0, state.field_53330 / 2f + 0.0625f, 0);
        float ew = size * 1.2f, eh = size * 2.2f;
        // Example: size 20 at 100, 100 gives the box 76, 56 to 124, 108, reaching further above
        // the point than below it.
        int ax = Math.round(x - ew), ay = Math.round(y - eh);
        int bx = Math.round(x + ew), by = Math.round(y + size * 0.4f);
        graphics.method_70856(state, size, offset, rotation, pitchRotation, ax, ay, bx, by);
    }

    @Override
    public void menuBackground(int width, int height) {
        if (graphics == null) {
            return;
        }
        // The base background is drawn first, and each gradient below is layered on top of it in
        // order.
        class_310.method_1551().field_1773.method_71649().method_3317(graphics, width, height, true);
        gradient(0, 0, width, height, 0xB0120E22, 0xE005040A, false);
        // The top half fades from clear into the tint and the bottom half fades back out, so the
        // tint is strongest at the middle line.
        gradient(0, 0, width, height / 2f, 0, 0x187C5CFF, false);
        gradient(0, height / 2f, width, height / 2f, 0x187C5CFF, 0, false);
        // Side quarters darken toward the left and right edges.
        gradient(0, 0, width / 4f, height, 0x80000000, 0, true);
        gradient(width * 0.75f, 0, width / 4f, height, 0, 0x80000000, true);
    }
}
