/*
 * Checks in a British locale, whose week starts on Monday, that the earnings range still starts on
 * Sunday and that the next-week button moves it forward by seven days.
 */
package com.it.planbeauty_stylist.ui.main.earnings;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.it.planbeauty_stylist.ui.main.phone.SignedInSupport;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

public class EarningsRulesTest extends SignedInSupport {

    /** A week runs from Sunday to Saturday also where the locale's week starts on Monday. */
    @Test
    @Config(qualifiers = "en-rGB")
    public void weekRunsSundayToSaturdayInAMondayFirstLocale() throws Exception {
        signUpAndOpenMain().showEarnings();
        View root = shown().getView();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        assertEquals(sunday.format(format) + " - " + sunday.plusDays(6).format(format), text(root, R.id.tvDateRange));
        root.findViewById(R.id.ibtNextWeek).performClick();
        // sunday.plusDays(13) is the Saturday of the following week: 7 days to the next Sunday
        // plus 6.
        assertEquals(sunday.plusWeeks(1).format(format) + " - " + sunday.plusDays(13).format(format),
                text(root, R.id.tvDateRange));
    }
}
