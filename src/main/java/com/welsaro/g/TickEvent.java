package com.welsaro.g;

/**
 * Posted every client tick.
 */
public final class TickEvent extends Event
{
}
