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
        return TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis());
    }

    /**
     * Returns the number of hours from the given milliseconds
     */
    public static long millisToHours(long millis) {
        return TimeUnit.MILLISECONDS.toHours(millis);
    }

    /**
     * Returns the time in milliseconds of the given `year`, `month` and `date`.
     */
    @SuppressWarnings("unused")
    public static long dateToMillis(Triple<Integer, Integer, Integer> date) {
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
    public static Long parseToMillis(String format, String value) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(format, Locale.getDefault());
        Long timeStodd = null;
        try {
            Date inputDate1 = inputFormat.parse(value);
            timeStodd = millisToHours(inputDate1.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStodd;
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
        return StringUtils.sanitize(simpleFormat.format(dateToMillis(date)));
    }


    @SuppressWarnings({"WeakerAccess", "unused"})
    public static boolean isSameDay(SimpleDateFormat simpleDateFormat, String date_j) {

        boolean equalName = false;
        try {
            Calendar c = Calendar.getInstance();
            Date cu_gal = simpleDateFormat.parse(date_j);
            c.setTime(cu_gal);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int mon = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            Calendar cal1 = Calendar.getInstance();
            if (day == cal1.get(Calendar.DAY_OF_MONTH) &&
                    mon == cal1.get(Calendar.MONTH) && year == cal1.get(Calendar.YEAR))
                equalName = true;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return equalName;

    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public static Triple<Integer, Integer, Integer> today() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new Triple<>(year, month, day);
    }

    /**
     * Returns {@code true} if the provided `date` is equal to today's date
     */
    public static boolean isToday(Triple<Integer, Integer, Integer> date) {

        boolean isToday = false;
        try {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, date.first);
            c.set(Calendar.MONTH, date.second);
            c.set(Calendar.DATE, date.third);

            Calendar cal1 = Calendar.getInstance();
            if (c.get(Calendar.DAY_OF_MONTH) == cal1.get(Calendar.DAY_OF_MONTH) &&
                    c.get(Calendar.MONTH) == cal1.get(Calendar.MONTH) && c.get(Calendar.YEAR) == cal1.get(Calendar.YEAR))
                isToday = true;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isToday;
    }


}
