package com.welsaro.g;

/**
 * Module categories.
 */
public enum bb
{
    HUD, RENDER, WORLD, MISC
}
