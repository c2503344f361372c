package com.welsaro.g;

/**
 * A one-line text input, owned by a {@link BaseScreen} screen that draws it and feeds it input.
 */
public class TextField
{
    private static final int KEY_ENTER = 257;
    private static final int KEY_KP_ENTER = 335;
    private static final int KEY_BACKSPACE = 259;

    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private String text = "";
    private String placeholder = "";
    private int maxLength = 32;
    private Runnable onEnter;
    private boolean focused;

    /** Draws the rounded box behind the text. */
    public boolean background = true;
    /** A hidden field is neither drawn nor takes input. */
    public boolean visible = true;

    public TextField(float x, float y, float width, float height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public TextField placeholder(String placeholder)
    {
        this.placeholder = placeholder;
        return this;
    }

    public TextField maxLength(int maxLength)
    {
        this.maxLength = maxLength;
        return this;
    }

    /** Runs when Enter is pressed in the focused field. */
    public TextField onEnter(Runnable onEnter)
    {
        this.onEnter = onEnter;
        return this;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public void setFocused(boolean focused)
    {
        this.focused = focused;
    }

    public boolean isFocused()
    {
        return focused;
    }

    void render()
    {
        if (!visible)
        {
            return;
        }
        if (background)
        {
            Draw.drawRoundedRect(x, y, width, height, 4, 0xFF16151E);
        }
        TextFont font = Fonts.regular(7);
        float textY = y + (height - font.getHeight()) / 2;
        if (text.isEmpty() && !focused)
        {
            font.drawString(font.trim(placeholder, width - 8), x + 4, textY, 0xFF6E6C80);
            return;
        }
        // Long text shows its end, where the typing happens.
        String shown = text;
        while (!shown.isEmpty() && font.getWidth(shown) > width - 10)
        {
            shown = shown.substring(1);
        }
        float end = font.drawString(shown, x + 4, textY, 0xFFFFFFFF);
        if (focused && System.currentTimeMillis() / 500 % 2 == 0)
        {
            Draw.drawRect(end + 0.5f, textY, 0.75f, font.getHeight(), 0xFFFFFFFF);
        }
    }

    /** Focuses the field when the click is inside it and unfocuses it otherwise; true when inside. */
    boolean click(int mouseX, int mouseY, int button)
    {
        focused = visible && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        return focused;
    }

    boolean key(int keyCode)
    {
        if (keyCode == KEY_BACKSPACE)
        {
            if (!text.isEmpty())
            {
                text = text.substring(0, text.length() - 1);
            }
            return true;
        }
        if (keyCode == KEY_ENTER || keyCode == KEY_KP_ENTER)
        {
            if (onEnter != null)
            {
                onEnter.run();
            }
            return true;
        }
        return false;
    }

    boolean charTyped(char c)
    {
        if (c < 32 || c == 127)
        {
            return false;
        }
        if (text.length() < maxLength)
        {
            text += c;
        }
        return true;
    }
}
