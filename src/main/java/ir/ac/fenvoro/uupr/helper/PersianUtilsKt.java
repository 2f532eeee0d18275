/*
 * Static helpers for digit replacement, for date formatting through PersianCalendar.instance, and
 * for applying a font resource to menu item titles.
 */
package ir.ac.fenvoro.uupr.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;

import ir.ac.fenvoro.uupr.R;

import java.util.Date;

public final class PersianUtilsKt {
    public static final String toPersianDigits(String date) {
        // Each ASCII digit becomes code point U+06F0 plus its value; for example, 12 becomes
        // U+06F1 U+06F2. Other characters are kept.
        date = date.replace("0", "\u06f0");
        date = date.replace("1", "\u06f1");
        date = date.replace("2", "\u06f2");
        date = date.replace("3", "\u06f3");
        date = date.replace("4", "\u06f4");
        date = date.replace("5", "\u06f5");
        date = date.replace("6", "\u06f6");
        date = date.replace("7", "\u06f7");
        date = date.replace("8", "\u06f8");
        date = date.replace("9", "\u06f9");
        return date;
    }

    public static final String toPersianDate(Date date) {
        return PersianCalendar.instance.formatDate(date);

    }

    public static final void applyFontToMenu(Menu menu, Context context, int length) {
        int j;
        Typeface font = android.support.v4.content.res.ResourcesCompat.getFont(context, R.font.vazir);
        // Only the first length items are restyled, and a length above menu.size() makes getItem
        // throw. Each title gets one span over its full text.
        for (j = 0; j < length; ++j) {
            MenuItem mi = menu.getItem(j);
            SpannableString mNewTitle = new SpannableString(mi.getTitle());
            mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mi.setTitle(mNewTitle);
        }

    }

}
