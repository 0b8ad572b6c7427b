/*
 * Fixes small string rules. The two email checks disagree on every input tried, null included.
 * Empty means null or no characters, and a space is not empty. toFloat trims and gives null for
 * anything that is not a plain number.
 */
package com.it.planbeauty_stylist.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsRulesTest {

    @Test
    public void emailCheckBothWays() {
        assertTrue(StringUtils.isValidEmail("jane.doe+1@mail.example.com"));
        assertFalse(StringUtils.isInvalidEmail("jane.doe+1@mail.example.com"));
        for (String bad : new String[]{null, "", "jane@", "jane.example.com", "jane@example", "ja ne@example.com"}) {
            // The input is the assertion message, so a failure names it.
            assertFalse(bad, StringUtils.isValidEmail(bad));
            assertTrue(bad, StringUtils.isInvalidEmail(bad));
        }
    }

    @Test
    public void emptyMeansNullOrNoCharacters() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty(" "));
        assertFalse(StringUtils.isNotEmpty(null));
        assertTrue(StringUtils.isNotEmpty("a"));
        assertEquals("", StringUtils.nullToEmpty(null));
    }

    @Test
    public void toFloatTrimsAndGivesNullForNoNumber() {
        assertEquals(3.5f, StringUtils.toFloat(" 3.5 "), 0f);
        // A comma as decimal separator is not read as a number.
        assertNull(StringUtils.toFloat("3,5"));
        assertNull(StringUtils.toFloat(""));
        assertNull(StringUtils.toFloat(null));
    }
}
