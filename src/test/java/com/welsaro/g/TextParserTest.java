package com.welsaro.g;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TextParserTest
{
    @Test
    void legacyTextSurvivesParseAndBack()
    {
        // Colour codes drop earlier flags, flags stack, reset returns to the base style, and a
        // colour without a legacy code is kept as a hex sequence.
        String legacy = TextParser.toLegacy(TextParser.parse("§cRed §lBold§r plain §#123456hex §Aupper", null));
        assertEquals("§r§cRed §r§c§lBold§r plain §r§#123456hex §r§aupper", legacy);
        assertEquals(legacy, TextParser.toLegacy(TextParser.parse(legacy, null)));
    }
}
