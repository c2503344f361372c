package com.welsaro.g;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Minecraft screen that hosts a Welsaro screen ({@link BaseScreen}).
 *
 * <p>Rendering is wrapped between the modern renderer's {@code begin}/{@code end},
 * and input and lifecycle events are forwarded to the wrapped screen.
 */
public final class HostScreen extends class_437 {

    private final BaseScreen screen;
    private final class_437 returnTo;

    public HostScreen(BaseScreen screen, class_437 returnTo) {
        super(class_2561.method_43470("Welsaro"));
        this.screen = screen;
        this.returnTo = returnTo;
    }

    /** Returns the Welsaro screen wrapped by this host. */
    public BaseScreen getScreen() {
        return screen;
    }

    /** Returns the screen to restore when this host closes. */
    public class_437 getReturnTo() {
        return returnTo;
    }

    private static GuiRenderer renderer() {
        return ((ModernPlatform) Core.platform()).modernRenderer();
    }

    @Override
    public void method_25426() {
        // Passes the current width and height, so the wrapped screen is set up again on each init
        // or resize.
        screen.setup(this.field_22789, this.field_22790);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The renderer is fetched on every frame rather than cached, so the cast to ModernPlatform runs each
        // time.
        GuiRenderer modern = renderer();
        long t0 = FrameTimer.start();
        modern.begin(graphics);
        try {
            screen.render(mouseX, mouseY, partialTick);
        } finally {
            modern.end();
        }
        // Timing is recorded only when render returns normally; an exception skips this call.
        FrameTimer.end(FrameTimer.Section.SCREEN, t0);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // No vanilla background.
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return screen.mouseClicked((int) click.comp_4798(), (int) click.comp_4799(), click.comp_4800().comp_4801());
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Release is always reported as handled, whatever the wrapped screen does with it.
        screen.mouseReleased((int) click.comp_4798(), (int) click.comp_4799(), click.comp_4800().comp_4801());
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double h, double v) {
        // Only vertical scroll is forwarded; horizontal-only scrolls are still reported as
        // handled.
        if (v != 0) screen.mouseScrolled((int) mouseX, (int) mouseY, v);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        return screen.keyPressed(input.comp_4795());
    }

    @Override
    public boolean method_25400(class_11905 character) {
        int cp = character.comp_4793();
        // Code points outside the BMP cannot fit in one char, so they are dropped and reported as
        // unhandled.
        return Character.isBmpCodePoint(cp) && screen.charTyped((char) cp);
    }

    @Override
    public boolean method_25422() {
        // Returning false keeps Escape from closing this screen through the default path.
        return false;
    }

    @Override
    public void method_25393() {
        screen.tick();
    }

    @Override
    public void method_25432() {
        screen.onClose();
    }

    @Override
    public boolean method_25421() {
        return screen.pausesGame();
    }
}
