package com.welsaro.g;

/**
 * Console screen: one line at the bottom of the screen, sent as chat on Enter, so "/" commands
 * and the client's "." commands work as they do from chat.
 */
public class ConsoleScreen extends BaseScreen
{
    private TextField line;

    @Override
    public void init()
    {
        line = addWidget(new TextField(4, height - 16, width - 8, 12)
            .placeholder("Message, /command or .command")
            .maxLength(256)
            .onEnter(this::send));
        line.setFocused(true);
    }

    /** The console stays open over a running game, as chat does. */
    @Override
    public boolean pausesGame()
    {
        return false;
    }

    private void send()
    {
        String text = line.getText().trim();
        // Closed first, so a screen the command opens is not closed with it.
        close();
        if (!text.isEmpty())
        {
            Core.platform().sendChat(text);
        }
    }
}
