package com.welsaro.g;

/** An active status effect as the HUD shows it. */
public interface StatusEffect
{
    String name();

    int amplifier();

    /** The remaining time, already formatted for display. */
    String duration();
}
