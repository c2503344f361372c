package com.welsaro.g;

/** An item stack as the HUD shows it. */
public interface fa
{
    boolean isDamageable();

    int maxDamage();

    int damage();
}
