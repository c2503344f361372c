package com.welsaro.g;

/**
 * The client's own title screen.
 */
public class hj extends hl
{
}
