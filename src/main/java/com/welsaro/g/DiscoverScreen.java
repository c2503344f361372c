package com.welsaro.g;

import java.util.List;

import com.google.gson.JsonObject;

/**
 * Discover screen, opened from the multiplayer screen's "Discover" button: the servers the backend
 * lists ({@link ServerNames}), each joined with a click on its row.
 */
public class DiscoverScreen extends BaseScreen
{
    private static final float HEADER = 36;
    private static final float ROW = 26;

    private float scroll;

    private float panelWidth() { return Math.min(width - 24, 300); }
    private float panelHeight() { return Math.min(height - 24, 240); }
    private float panelX() { return (width - panelWidth()) / 2f; }
    private float panelY() { return (height - panelHeight()) / 2f; }
    private float listTop() { return panelY() + HEADER; }
    private float listHeight() { return panelHeight() - HEADER - 6; }

    /** Asks for the list again; the rows show the last one until it comes. */
    @Override
    public void init()
    {
        Core.INSTANCE.getSocketManager().send("servers", new JsonObject());
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTick)
    {
        drawBackground();
        float x = panelX(), y = panelY(), w = panelWidth();
        Widgets.drawPanel(x, y, w, panelHeight());
        Fonts.bold(10).drawString("Discover", x + 12, y + 11, 0xFFFFFFFF);
        Fonts.medium(6.5f).drawString("Servers picked by Welsaro", x + 12, y + 23, 0xFF6E6C80);
        Widgets.drawClose("discover-close", x + w - 24, y + 6, mouseX, mouseY);

        List<ServerNames.Server> servers = ServerNames.all();
        scroll = Math.max(0, Math.min(Math.max(0, servers.size() * ROW - listHeight()), scroll));
        boolean listHovered = mouseY >= listTop() && mouseY < listTop() + listHeight();
        TextFont nameFont = Fonts.semibold(8);
        TextFont addressFont = Fonts.medium(6.5f);

        Draw.scissor(x, listTop(), w, listHeight());
        float rowY = listTop() - scroll;
        for (int i = 0; i < servers.size(); ++i)
        {
            ServerNames.Server server = servers.get(i);
            if (listHovered && hovered(mouseX, mouseY, x + 6, rowY, w - 12, ROW - 2))
            {
                Draw.drawRoundedRect(x + 6, rowY, w - 12, ROW - 2, 6, 0x10FFFFFF);
            }
            nameFont.drawString(nameFont.trim(server.name(), w - 60), x + 14, rowY + 4, 0xFFFFFFFF);
            addressFont.drawString(addressFont.trim(server.address(), w - 60), x + 14, rowY + 14, 0xFF6E6C80);
            Widgets.drawIconButton("discover-join" + i, '\ued46', x + w - 30, rowY + 4, 16, 0xFF3DDC84,
                    listHovered ? mouseX : -1, mouseY);
            rowY += ROW;
        }
        Draw.endScissor();

        if (servers.isEmpty())
        {
            String hint = Core.INSTANCE.getSocketManager().isAuthenticated() ? "No servers to discover yet."
                    : "Not connected to Welsaro right now.";
            addressFont.drawCentered(hint, x + w / 2, listTop() + listHeight() / 2, 0xFF6E6C80);
        }
        super.render(mouseX, mouseY, partialTick);
    }

    /** The close box closes; a click on a row joins that server. */
    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button)
    {
        if (button != 0)
        {
            return false;
        }
        float x = panelX(), w = panelWidth();
        if (Widgets.isCloseHovered(x + w - 24, panelY() + 6, mouseX, mouseY))
        {
            playClick();
            close();
            return true;
        }
        List<ServerNames.Server> servers = ServerNames.all();
        int index = (int) Math.floor((mouseY - listTop() + scroll) / ROW);
        if (mouseX < x || mouseX >= x + w || mouseY < listTop() || mouseY >= listTop() + listHeight()
                || index >= servers.size())
        {
            return false;
        }
        playClick();
        ServerNames.Server server = servers.get(index);
        Core.platform().connectToServer(server.address(), server.name(), this);
        return true;
    }

    @Override
    public void mouseScrolled(int mouseX, int mouseY, double amount)
    {
        scroll -= (float) Math.signum(amount) * ROW;
    }
}
