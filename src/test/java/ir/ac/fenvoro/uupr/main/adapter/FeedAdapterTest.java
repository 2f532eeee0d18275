/*
 * Tests the main feed's two adapters without an activity. FeedAdapter turns one page of articles
 * and a feed config array into rows, and FacultyCardAdapter diffs successive lists. A small
 * observer records which change notices each adapter sends, so the tests check both the rows
 * produced and how the list was told about them.
 */
package ir.ac.fenvoro.uupr.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import ir.ac.fenvoro.uupr.NewsServerRule;
import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.models.data.ArticleResource;
import ir.ac.fenvoro.uupr.models.data.ContentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedAdapterTest {
    /**
     * Smallest content item used here: an id, a title and empty picture and video lists. Every
     * copy shares id x.
     */
    private static final String ITEM = "{\"Id\": \"x\", \"Title\": \"t\", \"Pictures\": [], \"Videos\": []}";

    @Test
    public void pinnedFirstThenEnabledEntriesInConfigOrderSkippingMissingAndEmptySectionsWithTintedIcons() {
        // One pinned item, two latest items and three faculty sections keyed by subcategory id.
        ArticleResource page = new Gson().fromJson("{\"pinned_new\": [" + ITEM + "], \"latest_news\": [" + ITEM + ", " + ITEM + "],"
                + " \"OtherNews\": ["
                + "{\"SubCategoryId\": \"6aed5139-9361-f791-6f7c-39e738de303b\", \"NewsList\": [" + ITEM + "]},"   // finance
                + "{\"SubCategoryId\": \"d645407e-3d8b-3477-2472-39e738de303c\", \"NewsList\": []},"               // vet, empty
                + "{\"SubCategoryId\": \"07908419-1bb4-d356-f479-39e738de3039\", \"NewsList\": [" + ITEM + "]}]}", // literature
                ArticleResource.class);
        // sports has no section, vet an empty one, finance is off; literature is listed twice.
        String config = "[{\"key\": \"literature\", \"val\": true}, {\"key\": \"latest\", \"val\": true},"
                + " {\"key\": \"sports\", \"val\": true}, {\"key\": \"vet\", \"val\": true},"
                + " {\"key\": \"finance\", \"val\": false}, {\"key\": \"literature\", \"val\": true}]";
        FeedAdapter adapter = new FeedAdapter();
        List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new Changes(changes));
        // The third argument is null here. update must announce the whole new list with a single
        // onChanged and no range notices.
        adapter.update(page, new JsonParser().parse(config).getAsJsonArray(), null);
        assertEquals(List.of("all"), changes);

        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        // Headers need a parent with a layout manager to be created and bound.
        parent.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            // Only type 2 rows, the faculty headers, are bound to read their title; type 1 is a
            // pinned card and other types are latest cards.
            if (type == 2) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, type);
                adapter.bindViewHolder(holder, i);
                rows.add(((TextView) holder.itemView.findViewById(R.id.view_card_header_title)).getText().toString());
                // The faculty color tints the header icon's backdrop, which must exist for it to show.
                View icon = holder.itemView.findViewById(R.id.view_card_header_image);
                assertNotNull(icon.getBackground());
                assertEquals(ContextCompat.getColor(parent.getContext(), R.color.base4), ViewCompat.getBackgroundTintList(icon).getDefaultColor());
            } else {
                rows.add(type == 1 ? "pinned" : "latest");
            }
        }
        String literature = "دانشکده ادبیات و علوم انسانی";
        // Pinned always leads, then config order follows: literature, latest's two cards, then
        // literature again for its duplicate entry. Sports, vet and finance add nothing, and each
        // faculty section is one row however many items it holds.
        assertEquals(Arrays.asList("pinned", literature, "latest", "latest", literature), rows);
    }

    /** Records what an adapter tells its list. */
    private static final class Changes extends RecyclerView.AdapterDataObserver {
        private final List<String> log;

        Changes(List<String> log) {
            this.log = log;
        }

        @Override
        public void onChanged() {
            log.add("all");
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            log.add("changed " + start);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            log.add("inserted " + start);
        }
    }

    /**
     * Takes ids and titles in alternating pairs, so the argument count must be even.
     */
    private static List<ContentItem> cards(String... idsAndTitles) {
        List<ContentItem> items = new ArrayList<>();
        for (int i = 0; i < idsAndTitles.length; i += 2)
            items.add(new Gson().fromJson("{\"Id\": \"" + idsAndTitles[i] + "\", \"Title\": \"" + idsAndTitles[i + 1] + "\"}", ContentItem.class));
        return items;
    }

    @Test
    public void aFacultyCardWhoseTitleChangedUnderTheSameIdIsRebound() {
        FacultyCardAdapter adapter = new FacultyCardAdapter();
        List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new Changes(changes));
        adapter.submitList(cards("x", "old"));
        // Waits for the first list to land, then clears its insert notice so only the second
        // submission's notices remain.
        NewsServerRule.waitFor(() -> adapter.getItemCount() == 1);
        changes.clear();

        adapter.submitList(cards("x", "new", "y", "added"));
        NewsServerRule.waitFor(() -> changes.contains("inserted 1"));
        // The same id with a new title must be reported as a change at 0, not a remove and insert,
        // while the new id is inserted after it.
        assertTrue(changes.contains("changed 0"));
    }
}
