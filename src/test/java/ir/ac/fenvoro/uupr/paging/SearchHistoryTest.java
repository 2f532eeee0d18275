/*
 * Exercises the search history that HistoryAutoCompleteTextView keeps as one comma-joined string
 * under "history" in the "search" preferences. searchFor saves a word and reads the stored list
 * back so ordering, de-duplication and the size limit can be checked. The second test seeds the
 * preferences and drives the suggestion adapter's Filter to see when the shown suggestions change.
 */
package ir.ac.fenvoro.uupr.paging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;

import ir.ac.fenvoro.uupr.helper.HistoryAutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** The rules of the search history kept by the toolbar's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final HistoryAutoCompleteTextView bar = new HistoryAutoCompleteTextView(context);

    private List<String> searchFor(String text) {
        bar.setText(text);
        bar.saveHistory(context);
        // Reads the preferences directly and splits on commas, so the list is exactly what was
        // stored, in stored order.
        return Arrays.asList(context.getSharedPreferences("search", Context.MODE_PRIVATE).getString("history", "").split(","));
    }

    @Test
    public void newestFirstNoDuplicateIgnoringCaseAtMost31() {
        searchFor("exam");
        // A new word goes to the front, ahead of "exam".
        assertEquals(List.of("Festival", "exam"), searchFor("Festival"));
        // Words equal except for case are duplicates: the list is unchanged, and the stored
        // spelling stays "Festival".
        assertEquals(List.of("Festival", "exam"), searchFor("festival"));
        // A repeat ignoring case is not moved to the front either: "exam" keeps its place behind
        // "Festival".
        assertEquals(List.of("Festival", "exam"), searchFor("EXAM"));

        List<String> history = null;
        for (int i = 1; i <= 40; i++)
            history = searchFor("q" + i);
        // After 40 more words only the newest 31 remain, q40 down to q10; q1..q9, "Festival" and
        // "exam" are dropped.
        assertEquals(31, history.size());
        assertEquals("q40", history.get(0));
        assertEquals("q10", history.get(30));
    }

    @Test
    public void aFilterPassLeavesTheShownSuggestionsAloneUntilItsResultsArePublished() {
        // commit writes synchronously, so the seeded history is stored before the adapter is
        // taken.
        context.getSharedPreferences("search", Context.MODE_PRIVATE).edit().putString("history", "exam,festival,next").commit();
        ListAdapter suggestions = bar.getAdapter();
        Filter filter = ((Filterable) suggestions).getFilter();
        filter.filter("e");
        // "e" occurs inside all three words, so matching is by substring, not prefix, and the
        // count stays 3.
        assertEquals(3, suggestions.getCount());

        // The framework runs a pass on a worker thread while the dropdown goes on reading the adapter;
        // only the pass's publishing, on the main thread, may change what it reads.
        ReflectionHelpers.callInstanceMethod(filter, "performFiltering", from(CharSequence.class, "ex"));
        assertEquals(3, suggestions.getCount());
        filter.filter("ex");
        // "ex" occurs in "exam" and "next", kept in stored order, and only now that the pass has
        // been published does the count drop to 2.
        assertEquals(List.of("exam", "next"), List.of(suggestions.getItem(0), suggestions.getItem(1)));
        assertEquals(2, suggestions.getCount());
    }
}
