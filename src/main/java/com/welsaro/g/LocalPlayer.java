package com.welsaro.g;

/** The local player, read live from the game. */
public interface LocalPlayer
{
    double x();

    double y();

    double z();

    float yaw();

    float pitch();

    int hurtTime();

    boolean onGround();

    boolean isSprinting();

    boolean hasMovementInput();
}
