/*
 * Pins down DateUtils conventions. Dates are year, zero-based month, day triples. Today checks
 * work on both triples and formatted text, and unparsable text gives false. parseToHours gives
 * whole hours since the epoch, or null when the text does not parse.
 */
package com.it.planbeauty_stylist.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.it.planbeauty_stylist.callbacks.Triple;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtilsRulesTest {

    /** The triple is year, zero-based month, day, as a date picker gives them. */
    @Test
    public void triplesAreYearZeroBasedMonthDay() {
        // Month 1 is February, so this is 29 February 2024, a leap day; the direct format and the
        // round trip through milliseconds must agree.
        Triple<Integer, Integer, Integer> leapDay = new Triple<>(2024, 1, 29);
        assertEquals("2024/02/29", DateUtils.formatDate("yyyy/MM/dd", leapDay));
        assertEquals("2024/02/29", DateUtils.formatMillis("yyyy/MM/dd", DateUtils.dateToMillis(leapDay)));
    }

    @Test
    public void todayChecks() {
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so yesterday is right on the first of a
        // month too.
        yesterday.add(Calendar.DATE, -1);
        assertTrue(DateUtils.isToday(DateUtils.today()));
        assertFalse(DateUtils.isToday(new Triple<>(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                yesterday.get(Calendar.DAY_OF_MONTH))));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        assertTrue(DateUtils.isSameDay(format, format.format(System.currentTimeMillis())));
        assertFalse(DateUtils.isSameDay(format, format.format(yesterday.getTime())));
        assertFalse(DateUtils.isSameDay(format, "not a date"));
    }

    /** parseToHours answers in hours, the unit currentHours is compared in. */
    @Test
    public void parseToHoursGivesHoursOrNull() {
        String format = "dd MMM,yyyy hh:mm a";
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 14, 30, 0);
        // With seconds and milliseconds at zero, the text, which has no seconds, parses back to
        // this same instant.
        c.set(Calendar.MILLISECOND, 0);
        String text = DateUtils.formatMillis(format, c.getTimeInMillis());

        // toHours truncates, so 14:30 counts as the hour that began at 14:00.
        assertEquals(Long.valueOf(TimeUnit.MILLISECONDS.toHours(c.getTimeInMillis())), DateUtils.parseToHours(format, text));
        assertNull(DateUtils.parseToHours(format, "05/03/2024"));
    }
}
