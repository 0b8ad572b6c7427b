/*
 * Robolectric tests of the earnings screen against the seeded backend. The test opens Earnings and
 * checks the current Sunday-to-Saturday week. It then steps back twice and forward once, checks
 * the week before, and taps the first row to reach an invoice in earnings mode. assertWeek
 * rebuilds the expected rows and daily totals from three seeded completed bookings. It compares
 * them with the RecyclerView rows and with EarningsFragment's private bar data set, read by
 * reflection.
 */
package com.it.planbeauty_stylist.ui.main.earnings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.it.planbeauty_stylist.model.storage.AppPreferences;
import com.it.planbeauty_stylist.ui.main.invoice.InvoiceFragment;
import com.it.planbeauty_stylist.ui.main.phone.SignedInSupport;
import com.planbeautyapp.stylist.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

// tall enough for every row of a week
@Config(qualifiers = "h1200dp")
public class EarningsJobsTest extends SignedInSupport {

    @Test
    public void weeksShowTheirCompletedBookingsAndARowOpensTheInvoice() throws Exception {
        signUpAndOpenMain().showEarnings();
        Fragment earnings = shown();
        View root = earnings.getView();
        // previousOrSame keeps a Sunday as it is and otherwise goes back to the last Sunday; on a
        // Wednesday it goes back three days.
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        assertWeek(earnings, sunday);
        // Two steps back and one forward end one week before the current one, so both buttons have
        // to move the range by exactly a week.
        root.findViewById(R.id.ibtPrevWeek).performClick();
        root.findViewById(R.id.ibtPrevWeek).performClick();
        root.findViewById(R.id.ibtNextWeek).performClick();
        assertWeek(earnings, sunday.minusWeeks(1));

        RecyclerView rows = root.findViewById(R.id.rvEarnings);
        // assertWeek has already waited until every row is bound, so the view holder at position 0
        // is not null here.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Fragment invoice = shown();
        assertTrue(invoice instanceof InvoiceFragment);
        assertTrue(invoice.getArguments().getBoolean("displaying_invoice_for_earning_module"));
        // The previous week runs from sunday minus one week to the Saturday just before sunday,
        // the same range the screen shows; its first backend entry is expected to be the first
        // row.
        String firstId = backend("webservices/stylishservices/get_stylisht_earningdetail?start_date="
                + sunday.minusWeeks(1) + "&end_date=" + sunday.minusDays(1))
                .getAsJsonArray("data").get(0).getAsJsonObject().get("sty_app_status_id").getAsString();
        // The tapped row's booking is handed to the invoice through the stored appointment id.
        assertEquals(firstId, AppPreferences.getInstance(main).getAppointmentId());
    }

    /** The week's range, its rows and daily bars: the seed's completed bookings in it, the stylist's 72 %. */
    private void assertWeek(Fragment earnings, LocalDate sunday) throws Exception {
        View root = earnings.getView();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        assertEquals(sunday.format(format) + " - " + sunday.plusDays(6).format(format), text(root, R.id.tvDateRange));
        List<String> names = new ArrayList<>();
        float[] perDay = new float[7];
        // Each seed entry is days before today, service name and the stylist's share; for example,
        // 32.4 is 72 % of 45.
        Object[][] seed = {{9, "Women's haircut", 32.4f}, {3, "Men's haircut", 21.6f}, {2, "Gel nails", 36f}};
        for (Object[] booking : seed) {
            LocalDate day = LocalDate.now().minusDays((Integer) booking[0]);
            // Inclusive on both ends, so a booking on the Sunday or on the Saturday belongs to the
            // week.
            if (!day.isBefore(sunday) && !day.isAfter(sunday.plusDays(6))) {
                names.add((String) booking[1]);
                // getValue gives 1 for Monday through 7 for Sunday, so % 7 puts Sunday at index 0
                // and Saturday at 6; a Sunday booking adds to perDay[0].
                perDay[day.getDayOfWeek().getValue() % 7] += (Float) booking[2];
            }
        }
        RecyclerView rows = root.findViewById(R.id.rvEarnings);
        // shownNames returns null until every row is bound, so the comparison fails and waitFor
        // retries; the rows must appear in seed order.
        waitFor(() -> names.equals(shownNames(rows)));
        Field field = EarningsFragment.class.getDeclaredField("dataSet");
        field.setAccessible(true);
        float[] bars = new float[7];
        for (BarEntry entry : ((BarDataSet) field.get(earnings)).getEntries()) {
            // The x of each entry is the day index; days without an entry stay 0, like the days in
            // perDay with no booking.
            bars[(int) entry.getX()] = entry.getY();
        }
        // The 0.01 tolerance absorbs float rounding from summing the shares.
        assertArrayEquals(perDay, bars, 0.01f);
    }

    /**
     * Returns null, not a partial list, while any row is unbound; an empty adapter gives an empty
     * list, which matches a week with no bookings.
     */
    private static List<String> shownNames(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (rows.findViewHolderForAdapterPosition(i) == null) return null;
            names.add(text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.tvServiceName));
        }
        return names;
    }
}
