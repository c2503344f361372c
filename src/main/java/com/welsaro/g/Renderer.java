package com.welsaro.g;

/**
 * The 2D drawing surface for menus and the HUD; {@link GuiRenderer} implements it. Colours are ARGB.
 */
public interface Renderer
{
    void rect(float x, float y, float width, float height, int color);
    void gradient(float x, float y, float width, float height, int colorFrom, int colorTo, boolean horizontal);
    void roundedRect(float x, float y, float width, float height, float radius, int color);
    void roundedGradient(float x, float y, float width, float height, float radius, int colorTop, int colorBottom);
    void roundedOutline(float x, float y, float width, float height, float radius, float thickness, int color);
    void shadow(float x, float y, float width, float height, float radius, float blur, int color);
    void circle(float centerX, float centerY, float radius, int color);
    void ringSegment(float centerX, float centerY, float radius, float thickness, float startAngle, float sweep, int color);
    void line(float x1, float y1, float x2, float y2, float thickness, int color);
    void pushScissor(float x, float y, float width, float height);
    void popScissor();
    void pushMatrix();
    void popMatrix();
    void translate(float dx, float dy);
    void scale(float sx, float sy);

    /** Returns the x where the text ends. */
    float drawText(FontKey fontKey, String text, float x, float y, int color, boolean shadow);
    float textWidth(FontKey fontKey, String text);
    float textHeight(FontKey fontKey);
    float drawGameText(String text, float x, float y, int color, boolean shadow);
    int gameTextWidth(String text);
    void texture(Texture source, float x, float y, float width, float height,
                 float u0, float v0, float u1, float v1, int color);
    void item(ItemStack item, float x, float y);
    void effectIcon(StatusEffect effect, float x, float y, float size);
    void skinModel(Texture source, boolean slim, float x, float y, float size,
                   float angleDegrees, float lean);
    void playerModel(float x, float y, float size, float yaw, float pitch);
    void menuBackground(int width, int height);
}
