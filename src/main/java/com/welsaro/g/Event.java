package com.welsaro.g;

/**
 * Base of every event posted on the event bus.
 */
public abstract class Event
{
}
