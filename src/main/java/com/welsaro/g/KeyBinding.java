package com.welsaro.g;

/** A key binding registered with the game. */
public interface KeyBinding
{
    boolean isDown();

    /** True once for each press since the last call. */
    boolean consumeClick();

    void setDown(boolean pressed);

    /** The bound key or mouse code, or -1 for a binding of any other kind. */
    int key();

    String keyName();

    /** The game's own bindings that modules read or press. */
    enum Vanilla
    {
        FORWARD, LEFT, BACK, RIGHT, JUMP, SNEAK, SPRINT, ATTACK, USE
    }
}
