package com.github.kr328.clash.design.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DarkModeUtilTest {
    @Test
    public void valuesAndBuilderText() {
        assertArrayEquals(new int[]{1, 2, 3}, DarkModeUtil.sharedValues());
        StringBuilder sb = new StringBuilder("mode=");
        // Both calls append to the same builder, so the second result still contains the first
        // call's text.
        assertEquals("mode=2dark", DarkModeUtil.appendAndGet(sb, 2, "dark"));
        assertEquals("mode=2dark3light", DarkModeUtil.appendAndGet(sb, 3, "light"));
    }
}
