package com.welsaro.g;

/**
 * Scoreboard: draws the sidebar in place of vanilla's, at the right edge, vertically centred.
 */
public final class ScoreboardModule extends Module
{
    private static final int LINE = 9;
    private final BooleanSetting numbers = register(new BooleanSetting("Show Numbers", true));

    public ScoreboardModule()
    {
        super("Scoreboard", "Replaces the sidebar scoreboard", Category.HUD, 0.0F, 0.0F);
    }

    public void render(Sidebar board, int screenWidth, int screenHeight)
    {
        Renderer r = Core.renderer();
        boolean showNumbers = numbers.get();
        int width = r.gameTextWidth(board.title);
        for (Sidebar.Line line : board.lines)
        {
            // A space of 6 keeps the score apart from the name.
            int scoreWidth = showNumbers ? 6 + r.gameTextWidth(line.score) : 0;
            width = Math.max(width, r.gameTextWidth(line.name) + scoreWidth);
        }
        int height = (board.lines.size() + 1) * LINE;
        float x = screenWidth - width - 3;
        float y = (screenHeight - height) / 2.0F;

        r.rect(x - 2, y, width + 4, LINE, 0x66000000);
        r.rect(x - 2, y + LINE, width + 4, height - LINE, 0x50000000);
        r.drawGameText(board.title, x + (width - r.gameTextWidth(board.title)) / 2.0F, y + 1, 0xFFFFFFFF, false);
        float lineY = y + LINE + 1;
        for (Sidebar.Line line : board.lines)
        {
            r.drawGameText(line.name, x, lineY, 0xFFFFFFFF, false);
            if (showNumbers)
            {
                r.drawGameText(line.score, x + width - r.gameTextWidth(line.score), lineY, 0xFFFF5555, false);
            }
            lineY += LINE;
        }
    }
}
