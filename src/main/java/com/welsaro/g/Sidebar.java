package com.welsaro.g;

import java.util.List;

/** A sidebar scoreboard as legacy §-formatted text, lines in the game's order. */
public final class Sidebar
{
    public final String title;
    public final List<Line> lines;

    public Sidebar(String title, List<Line> lines)
    {
        this.title = title;
        this.lines = lines;
    }

    public static final class Line
    {
        public final String name;
        public final String score;

        public Line(String name, String score)
        {
            this.name = name;
            this.score = score;
        }
    }
}
