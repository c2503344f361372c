package com.welsaro.g;

/** An item stack as the HUD shows it. */
public interface ItemStack
{
    boolean isDamageable();

    int maxDamage();

    int damage();
}
