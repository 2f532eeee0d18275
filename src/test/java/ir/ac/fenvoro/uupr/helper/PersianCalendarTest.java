/*
 * Checks PersianCalendar's Gregorian-to-Jalali conversion and date-time formatting, and the
 * ASCII-to-Persian digit helper, against exact expected strings.
 */
package ir.ac.fenvoro.uupr.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PersianCalendarTest {
    /**
     * Takes Gregorian day, month and year in that order. The result is day/month/year in Persian
     * digits with no zero padding.
     */
    private static String jalali(int day, int month, int year) {
        return PersianCalendar.instance.formatJalali(day, month, year);
    }

    @Test
    public void convertsAroundTheYearsTurnAndTheLeapDay() {
        // 1402 is a common year, 1403 a leap year (30 Esfand 1403 = 20 March 2025).
        assertEquals("۲۹/۱۲/۱۴۰۲", jalali(19, 3, 2024));
        // Each pair straddles a boundary: the Jalali new year, the turn from the sixth to the
        // seventh month, and the Gregorian new year, where only the day advances by one.
        assertEquals("۱/۱/۱۴۰۳", jalali(20, 3, 2024));
        assertEquals("۳۱/۶/۱۴۰۳", jalali(21, 9, 2024));
        assertEquals("۱/۷/۱۴۰۳", jalali(22, 9, 2024));
        assertEquals("۱۱/۱۰/۱۴۰۳", jalali(31, 12, 2024));
        assertEquals("۱۲/۱۰/۱۴۰۳", jalali(1, 1, 2025));
        assertEquals("۳۰/۱۲/۱۴۰۳", jalali(20, 3, 2025));
        assertEquals("۱/۱/۱۴۰۴", jalali(21, 3, 2025));
        assertEquals("۱۰/۱۰/۱۴۰۲", jalali(31, 12, 2023));
        assertEquals("۱۱/۱۰/۱۴۰۲", jalali(1, 1, 2024));
    }

    @Test
    public void persianDigitsReplaceEveryAsciiDigitOnly() {
        // Letters, spaces and the hyphen pass through unchanged, and each ASCII digit maps to its
        // Persian counterpart.
        assertEquals("۰۱۲۳۴۵۶۷۸۹ abc-۱۰", PersianUtilsKt.toPersianDigits("0123456789 abc-10"));
    }

    @Test
    public void newsDateTimeNamesEachMonthAndKeepsHourAndMinute() {
        // The first day of each month of 1403, with its Gregorian date.
        String[] gregorian = {"2024-03-20", "2024-04-20", "2024-05-21", "2024-06-21", "2024-07-22", "2024-08-22",
                "2024-09-22", "2024-10-22", "2024-11-21", "2024-12-21", "2025-01-20", "2025-02-19"};
        String[] months = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
                "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
        for (int i = 0; i < 12; i++)
            assertEquals("۱ " + months[i] + " ۱۴۰۳ ساعت ۰۸:۰۵",
                    PersianCalendar.instance.formatPersianDateTime(gregorian[i] + "T08:05:59"));
        assertEquals("۲۵ اردیبهشت ۱۴۰۳ ساعت ۱۰:۳۰", PersianCalendar.instance.formatPersianDateTime("2024-05-14T10:30:00"));
    }
}
