/*
 * Converts a Gregorian day, month and year into Jalali parts by day-of-year arithmetic, returned
 * as ((day, month), year), and formats them with toPersianDigits. Each public method unpacks its
 * input, calls toJalali and builds text. One shared instance is created in the static block.
 */
package ir.ac.fenvoro.uupr.helper;

import java.util.Calendar;
import java.util.Date;

public final class PersianCalendar {
    public static final PersianCalendar instance;

    private PersianCalendar() {
    }

    /**
     * Applies the Gregorian rule: divisible by 4 but not by 100, or divisible by 400. So 1900 is
     * not leap and 2000 is.
     */
    private final boolean isLeapYear(int g_y) {
        int i = g_y % 100;
        return (i != 0) && g_y % 4 == 0 || i == 0 && g_y % 400 == 0;
    }

    private final kotlin.Pair<kotlin.Pair<Integer, Integer>, Integer> toJalali(int day, int month, int year) {
        // These hold the days before each month in a common and a leap year, and adding day gives
        // doy_g. For example, month 3, day 21 in a common year gives 59 + 21 = 80.
        int[] g_d_m = new int[]{0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int[] g_d_m_l = new int[]{0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
        int doy_g = (!instance.isLeapYear(year) ? g_d_m : g_d_m_l)[month - 1] + day;
        int jalaliYear;
        int jalaliMonth;
        int jalaliDay;
        int march = !(instance.isLeapYear(year - 1)) ? 10 : 11;
        // Days after the 79th start a year that is 621 below the Gregorian one. For example, doy_g
        // 80 gives doy_j 1, so it is day 1 of month 1.
        if (doy_g > 79) {
            jalaliYear = year - 621;
            int doy_j = doy_g - 79;
            // The first 186 days fill six 31-day months. A remainder of 0 means the month's last
            // day, so doy_j 186 is day 31 of month 6, and later days count in 30-day months from
            // month 7.
            if (doy_j <= 186) {
                jalaliDay = doy_j % 31;
                if (jalaliDay != 0) {
                    jalaliMonth = doy_j / 31 + 1;
                } else {
                    jalaliMonth = doy_j / 31;
                    jalaliDay = 31;
                }
            } else {
                doy_j -= 186;
                jalaliDay = doy_j % 30;
                if (jalaliDay != 0) {
                    jalaliMonth = doy_j / 30 + 7;
                } else {
                    jalaliMonth = doy_j / 30 + 6;
                    jalaliDay = 30;
                }
            }
        } else {
            // Days up to the 79th belong to the year 622 below, and march adds 10, or 11 after a
            // Gregorian leap year. For example, doy_g 1 after a common year gives doy_j 11, which
            // is day 11 of month 10.
            jalaliYear = year - 622;
            int doy_j = doy_g + march;
            jalaliDay = doy_j % 30;
            if (jalaliDay != 0) {
                jalaliMonth = doy_j / 30 + 10;
            } else {
                jalaliMonth = doy_j / 30 + 9;
                jalaliDay = 30;
            }
        }

        return new kotlin.Pair<>(new kotlin.Pair<>(jalaliDay, jalaliMonth), jalaliYear);
    }

    public final String formatJalali(int day, int month, int year) {
        kotlin.Pair<kotlin.Pair<Integer, Integer>, Integer> jalali = instance.toJalali(day, month, year);
        int jalaliDay = jalali.getFirst().getFirst();
        int jalaliMonth = jalali.getFirst().getSecond();
        int jalaliYear = jalali.getSecond();
        return PersianUtilsKt.toPersianDigits(jalaliDay + "/" + jalaliMonth + "/" + jalaliYear);
    }

    /**
     * Expects text shaped like yyyy-MM-ddTHH:mm..., read as year, month, day, and keeps only hours
     * and minutes. Without a T, dateTime[1] throws.
     */
    public final String formatPersianDateTime(String string) {
        // a limit of -1 keeps trailing empty parts
        String[] dateTime = string.split(("T"), -1);
        String[] date = dateTime[0].split(("-"), -1);
        String[] time = dateTime[1].split((":"), -1);
        String[] month = {"\u0641\u0631\u0648\u0631\u062f\u06cc\u0646", "\u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a",
                "\u062e\u0631\u062f\u0627\u062f", "\u062a\u06cc\u0631", "\u0645\u0631\u062f\u0627\u062f",
                "\u0634\u0647\u0631\u06cc\u0648\u0631", "\u0645\u0647\u0631", "\u0622\u0628\u0627\u0646",
                "\u0622\u0630\u0631", "\u062f\u06cc", "\u0628\u0647\u0645\u0646", "\u0627\u0633\u0641\u0646\u062f"};
        kotlin.Pair<kotlin.Pair<Integer, Integer>, Integer> jalali = toJalali(Integer.parseInt(date[2]), Integer.parseInt(date[1]), Integer.parseInt(date[0]));
        int jalaliDay = jalali.getFirst().getFirst();
        int jalaliMonth = jalali.getFirst().getSecond();
        int jalaliYear = jalali.getSecond();
        // month has twelve entries indexed by jalaliMonth - 1. Digits in the whole result, time
        // included, are converted.
        return PersianUtilsKt.toPersianDigits(jalaliDay + " " + month[jalaliMonth-1] + " " + jalaliYear + " \u0633\u0627\u0639\u062a " + time[0] + ":" + time [1]);
    }

    public final String formatDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // MONTH is zero-based, hence + 1.
        return instance.formatJalali(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
    }


    static {
        instance = new PersianCalendar();
    }
}
