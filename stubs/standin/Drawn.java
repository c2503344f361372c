// Stand-in for Minecraft 1.21.11: one thing a class_332 (GUI graphics) drew, our own record, not the game's.
package standin;

/**
 * One draw call on a class_332, in screen units after the pose.
 *
 * @param kind     fill, gradient, blit, sprite, text, shadow_text, item, item_overlay, skin_model,
 *                 entity, scissor, end_scissor or stratum
 * @param color    ARGB; a gradient's top colour
 * @param endColor a gradient's bottom colour; the same as color otherwise
 * @param text     the drawn text, the texture or sprite id, or the item's name; null otherwise
 */
public record Drawn(String kind, float x, float y, float width, float height, int color, int endColor,
                    String text)
{
}
