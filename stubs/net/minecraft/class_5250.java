// Stand-in for Minecraft 1.21.11 (intermediary class_5250, a mutable text component): plain in-memory replacement, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** Content, a style and the siblings appended after the content. */
public final class class_5250 implements class_2561
{
    private final class_7417 content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    public class_5250(class_7417 content)
    {
        this.content = content;
    }

    @Override
    public class_7417 method_10851() { return content; }

    public class_5250 method_10852(class_2561 sibling)
    {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }

    public class_5250 method_10862(class_2583 style)
    {
        this.style = style;
        return this;
    }

    @Override
    public <T> Optional<T> method_27658(class_5348.class_5246<T> visitor, class_2583 parent)
    {
        class_2583 merged = style.withParent(parent);
        String text = content.text();
        // Empty text is skipped here, so the visitor never sees it; the game's literal content
        // passes its text to the visitor even when empty.
        if (!text.isEmpty())
        {
            Optional<T> result = visitor.accept(merged, text);
            if (result.isPresent())
            {
                return result;
            }
        }
        for (class_2561 sibling : siblings)
        {
            Optional<T> result = sibling.method_27658(visitor, merged);
            if (result.isPresent())
            {
                return result;
            }
        }
        return Optional.empty();
    }
}
