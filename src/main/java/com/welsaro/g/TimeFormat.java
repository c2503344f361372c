package com.welsaro.g;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Time texts.
 */
public final class TimeFormat
{
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");

    private TimeFormat()
    {
    }

    /** "HH:mm" of an epoch time in ms, in the local time zone. */
    public static String clock(long millis)
    {
        return CLOCK.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }
}
