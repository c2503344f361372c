package com.welsaro.g;

/**
 * Console screen.
 */
public class l extends hl
{
}
