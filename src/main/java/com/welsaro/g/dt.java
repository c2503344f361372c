package com.welsaro.g;

import com.google.gson.JsonObject;

/**
 * The connection to the Welsaro backend. Not connected yet: it never authenticates and drops
 * what it is given to send.
 */
public final class dt
{
    public dt()
    {
    }

    public void connect(String url)
    {
    }

    public void disconnect()
    {
    }

    public boolean isAuthenticated()
    {
        return false;
    }

    public void send(dz message)
    {
        send(message.type(), message.data());
    }

    public void send(String type, JsonObject data)
    {
    }

    /** Sends a voice packet as one binary frame. */
    public void sendBinary(byte[] packet)
    {
    }
}
