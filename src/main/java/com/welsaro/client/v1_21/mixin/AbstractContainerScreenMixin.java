package com.welsaro.client.v1_21.mixin;

import com.welsaro.g.Core;
import com.welsaro.g.ShulkerPreviewModule;

import net.minecraft.class_10799;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2480;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public abstract class AbstractContainerScreenMixin {

    private static final int COLUMNS = 9;
    private static final int ROWS = 3;
    private static final int SLOT = 18;

    @Shadow
    protected @Nullable class_1735 field_2787;

    /**
     * Replaces the normal hovered-item tooltip with a box preview only when every check below
     * passes; any failed check leaves vanilla behaviour.
     */
    @Inject(method = "method_2380", at = @At("HEAD"), cancellable = true)
    private void welsaro$shulkerPreview(class_332 graphics, int mouseX, int mouseY, CallbackInfo info) {
        if (!Core.INSTANCE.isInitialized()) return;
        if (field_2787 == null || !field_2787.method_7681()) return;

        ShulkerPreviewModule preview = Core.INSTANCE.getModuleManager().get(ShulkerPreviewModule.class);
        if (preview == null || !preview.isPreviewing()) return;

        class_310 minecraft = class_310.method_1551();
        // No preview while the cursor carries an item.
        if (minecraft.field_1724 == null || !minecraft.field_1724.field_7512.method_34255().method_7960()) return;

        class_1799 stack = field_2787.method_7677();
        // Only block items whose block is a shulker box qualify.
        if (!(stack.method_7909() instanceof class_1747 item) || !(item.method_7711() instanceof class_2480 shulkerBlock)) return;

        info.cancel();

        // 27 slots to match the 9x3 grid; slots the stack's contents component does not fill stay
        // empty.
        class_2371<class_1799> contents = class_2371.method_10213(27, class_1799.field_8037);
        stack.method_58695(class_9334.field_49622, class_9288.field_49334).method_57492(contents);

        draw(graphics, minecraft.field_1772, preview, stack, shulkerBlock.method_10528(),
                contents, mouseX, mouseY);
    }

    private static final class_2960 SHULKER_GUI =
            class_2960.method_60656("textures/gui/container/shulker_box.png");
    private static final int PANEL_WIDTH = 176;

    private static void draw(class_332 graphics, class_327 font, ShulkerPreviewModule preview, class_1799 stack,
                             @Nullable class_1767 color, class_2371<class_1799> items, int mouseX, int mouseY) {
        boolean showName = preview.showName();
        // Without a name the header shrinks to a 7-pixel top border; with it, 17 pixels leave room
        // for the title text.
        int headerHeight = showName ? 17 : 7;
        int slotsHeight = ROWS * SLOT;
        int footerHeight = 6;
        int width = PANEL_WIDTH;
        // Example: name shown gives 17 + 54 + 6 = 77 pixels tall.
        int totalHeight = headerHeight + slotsHeight + footerHeight;

        int left = mouseX + 12;
        int y = mouseY - 12;
        // Flips to the cursor's left when the 176-wide panel would cross the 4-pixel right margin,
        // but never past x = 4.
        if (left + width > graphics.method_51421() - 4) {
            left = Math.max(4, mouseX - 16 - width);
        }
        // Clamped so the panel stays 4 pixels inside the top and bottom edges.
        int top = Math.max(4, Math.min(y, graphics.method_51443() - totalHeight - 4));

        // -1 stands for an uncoloured box; a colour is passed as 24-bit RGB.
        int tint = preview.tint(color == null ? -1 : color.method_7787() & 0xFFFFFF);
        // A negative tint draws with white, leaving the texture uncoloured; alpha is always forced
        // opaque.
        int argb = 0xFF000000 | (tint < 0 ? 0xFFFFFF : tint);

        graphics.method_71048();
        if (showName) {
            graphics.method_25291(class_10799.field_56883, SHULKER_GUI, left, top, 0.0F, 0.0F, width, headerHeight, 256, 256, argb);
        } else {
            graphics.method_25291(class_10799.field_56883, SHULKER_GUI, left, top, 0.0F, 0.0F, width, 7, 256, 256, argb);
        }
        // Slot rows come from texture row 17 and the footer from row 160, so the panel is stitched
        // from three texture bands.
        graphics.method_25291(class_10799.field_56883, SHULKER_GUI, left, top + headerHeight, 0.0F, 17.0F, width, slotsHeight, 256, 256, argb);
        graphics.method_25291(class_10799.field_56883, SHULKER_GUI, left, top + headerHeight + slotsHeight, 0.0F, 160.0F, width, footerHeight, 256, 256, argb);

        if (showName) {
            int textColor = tint < 0 ? 0xC6C6C6 : tint;
            // Weighted brightness scaled to 0..198; e.g. white 0xFFFFFF gives 255*198/255 = 198,
            // so dark grey text; below 0x70 white text is used.
            int luminance = ((textColor >> 16 & 0xFF) * 3 + (textColor >> 8 & 0xFF) * 6 + (textColor & 0xFF)) / 10 * 198 / 255;
            graphics.method_51439(font, stack.method_7964(), left + 8, top + 6, luminance < 0x70 ? -1 : 0xFF404040, false);
        }

        int slotX = left + 8;
        int slotY = top + headerHeight + 1;
        for (int index = 0; index < items.size(); index++) {
            class_1799 itemStack = items.get(index);
            if (itemStack.method_7960()) continue;
            // Index 10 lands in column 1, row 1: offset 18, 18.
            int x = slotX + (index % COLUMNS) * SLOT;
            int y2 = slotY + (index / COLUMNS) * SLOT;
            graphics.method_51427(itemStack, x, y2);
            graphics.method_51431(font, itemStack, x, y2);
        }
    }
}
