package ir.ac.fenvoro.uupr.paging;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import ir.ac.fenvoro.uupr.helper.HistoryAutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        return Arrays.asList(context.getSharedPreferences("search", Context.MODE_PRIVATE).getString("history", "").split(","));
    }

    @Test
    public void newestFirstNoDuplicateIgnoringCaseAtMost31() {
        searchFor("exam");
        assertEquals(List.of("Festival", "exam"), searchFor("Festival"));
        assertEquals(List.of("Festival", "exam"), searchFor("festival"));
        assertEquals(List.of("Festival", "exam"), searchFor("EXAM"));

        List<String> history = null;
        for (int i = 1; i <= 40; i++)
            history = searchFor("q" + i);
        assertEquals(31, history.size());
        assertEquals("q40", history.get(0));
        assertEquals("q10", history.get(30));
    }
}
