package com.welsaro.g;

import com.google.gson.JsonObject;

/** A ".welsaro <command>" line typed in chat, sent to the backend as a "command" message. */
public final class ChatCommand
{
    private final String command;

    public ChatCommand(String command)
    {
        // An empty command asks the backend for help.
        this.command = command.isEmpty() ? "help" : command;
    }

    public String type()
    {
        return "command";
    }

    public JsonObject data()
    {
        JsonObject data = new JsonObject();
        data.addProperty("command", command);
        return data;
    }
}
