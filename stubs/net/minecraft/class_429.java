// Stand-in for Minecraft 1.21.11 (intermediary class_429, the options screen): plain in-memory replacement, not the game.
package net.minecraft;

public class class_429 extends class_437
{
    public class_429(class_437 parent, class_315 options)
    {
        super(class_2561.method_43470("Options"));
        this.parent = parent;
    }

    /** The field of view slider, at 70 of 30 to 110. */
    @Override
    public void method_25426()
    {
        widgets.add(new class_357(field_22789 / 2 - 155, field_22790 / 6 - 12, 150, 20,
                class_2561.method_43470("FOV: 70"), 0.5));
    }
}
