package com.it.planbeauty_stylist.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.it.planbeauty_stylist.callbacks.Triple;

/**
 * DateUtils is a simple utility class to perform operations on dates and time stamps. The supplied
 * static methods here are supposed to enable conversions between different date / time formats
 * and for basic checks, such as whether a given date is today or not.
 */

public final class DateUtils {

    /**
     * Returns the current time in hours
     */
    public static long currentHours() {
        // Whole hours since the epoch, truncated.
        return TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis());
    }

    /**
     * Returns the number of hours from the given milliseconds
     */
    public static long millisToHours(long millis) {
        // Truncates toward zero, e.g. 5,400,000 ms (1.5 h) gives 1.
        return TimeUnit.MILLISECONDS.toHours(millis);
    }

    /**
     * Returns the time in milliseconds of the given `year`, `month` and `date`.
     */
    @SuppressWarnings("unused")
    public static long dateToMillis(Triple<Integer, Integer, Integer> date) {
        // Calendar months are zero-based (January = 0). Hour, minute and second keep the current
        // time. Out-of-range values roll over, e.g. month 12 becomes January of the next year.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, date.first);
        c.set(Calendar.MONTH, date.second);
        c.set(Calendar.DATE, date.third);
        return c.getTimeInMillis();
    }

    /**
     * Parses `value` and returns it in hours, or null if it cannot be parsed.
     *
     * @param format the format of the date which is passed to `value`
     */
    public static Long parseToHours(String format, String value) {
        // Built on each call because SimpleDateFormat is not thread-safe. A null or invalid
        // pattern throws here, outside the try, instead of returning null.
        SimpleDateFormat inputFormat = new SimpleDateFormat(format, Locale.getDefault());
        Long hours = null;
        try {
            // Any parse failure, including a null value, leaves hours null.
            Date inputDate = inputFormat.parse(value);
            hours = millisToHours(inputDate.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hours;
    }

    /**
     *
     * @param format the format of the date which has to be obtained
     * @param millis the parameter of type long that represents milliseconds
     */
    public static String formatMillis(String format, long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return StringUtils.sanitize(sdf.format(new Date(millis)));
    }


    /**
     * The `Triple` is supposed to have `year`, `month` and `date`  - in that order
     */
    public static String formatDate(String format, Triple<Integer, Integer, Integer> date) {

        SimpleDateFormat simpleFormat = new SimpleDateFormat(format,
                Locale.getDefault());
        // The long is boxed to a Long, which DateFormat.format(Object) accepts as milliseconds.
        return StringUtils.sanitize(simpleFormat.format(dateToMillis(date)));
    }


    @SuppressWarnings({"WeakerAccess", "unused"})
    public static boolean isSameDay(SimpleDateFormat simpleDateFormat, String date) {

        // An unparseable date gives false, not an exception.
        boolean sameDay = false;
        try {
            Calendar c = Calendar.getInstance();
            Date parsedDate = simpleDateFormat.parse(date);
            c.setTime(parsedDate);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int mon = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            Calendar today = Calendar.getInstance();
            if (day == today.get(Calendar.DAY_OF_MONTH) &&
                    mon == today.get(Calendar.MONTH) && year == today.get(Calendar.YEAR))
                sameDay = true;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sameDay;

    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public static Triple<Integer, Integer, Integer> today() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Zero-based month, the same order and range that dateToMillis and formatDate expect.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new Triple<>(year, month, day);
    }

    /**
     * Returns {@code true} if the provided `date` is equal to today's date
     */
    public static boolean isToday(Triple<Integer, Integer, Integer> date) {

        // A null triple or null field throws inside the try, so the result is false.
        boolean isToday = false;
        try {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, date.first);
            c.set(Calendar.MONTH, date.second);
            c.set(Calendar.DATE, date.third);

            Calendar today = Calendar.getInstance();
            if (c.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH) &&
                    c.get(Calendar.MONTH) == today.get(Calendar.MONTH) && c.get(Calendar.YEAR) == today.get(Calendar.YEAR))
                isToday = true;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isToday;
    }


}
