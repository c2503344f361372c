package com.welsaro.g;

/**
 * Mod menu screen.
 */
public class hd extends hl
{
}
