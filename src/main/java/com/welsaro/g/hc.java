package com.welsaro.g;

/**
 * HUD editor screen.
 */
public class hc extends hl
{
    /** @param direct true when opened straight from the mod-menu key rather than from the mod menu */
    public hc(boolean direct)
    {
    }
}
