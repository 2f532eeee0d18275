/*
 * Robolectric tests that bookmark the front page's first article and check that the saved list
 * follows it. Each test drives MainActivity, DetailsActivity and SavedNewsActivity, building every
 * screen from the intent the one before it started, which is read back through its shadow.
 * Bookmark state is read from the resource id behind an icon. Every check that depends on loaded
 * data is handed to NewsServerRule.waitFor as a condition. The second test calls App.onCreate
 * partway through to show that a bookmark outlives that rebuild.
 */
package ir.ac.fenvoro.uupr.savednews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import ir.ac.fenvoro.uupr.App;
import ir.ac.fenvoro.uupr.NewsServerRule;
import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.details.DetailsActivity;
import ir.ac.fenvoro.uupr.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    /** The front page's first card: news 9 of the sample data. */
    static final String GUID = "e0000000-0000-4000-8000-000000000009";
    static final String TITLE = "اعلام زمان‌بندی امتحانات پایان نیمسال دوم";

    @Rule
    public NewsServerRule news = new NewsServerRule();

    @Test
    public void bookmarkFromDetailsShowsInTheSavedListWhichOpensItFilledAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        firstCard(main).performClick();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MenuItem bookmark = details.toolbar.getMenu().findItem(R.id.action_bookmark);
        // Waiting for the outline icon first makes the toggle start from the unsaved state, so the
        // filled icon can only come from that toggle.
        NewsServerRule.waitFor(() -> icon(bookmark.getIcon()) == R.drawable.ic_bookmark_border_white_24dp);
        details.toolbar.getMenu().performIdentifierAction(R.id.action_bookmark, 0);
        NewsServerRule.waitFor(() -> icon(bookmark.getIcon()) == R.drawable.ic_bookmark_white_24dp);

        shadowOf(main).clickMenuItem(R.id.action_saved_news);
        SavedNewsActivity saved = Robolectric.buildActivity(SavedNewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = saved.findViewById(R.id.saved_news_list);
        NewsServerRule.waitFor(() -> list.getCount() == 1);
        // assertEquals compares with String.equals, so it passes only if the row item is the title
        // string itself.
        assertEquals(TITLE, list.getItemAtPosition(0));

        shadowOf(list).performItemClick(0);
        Intent reopen = shadowOf(saved).getNextStartedActivity();
        assertEquals(GUID, reopen.getStringExtra("article_guid"));
        DetailsActivity again = Robolectric.buildActivity(DetailsActivity.class, reopen).setup().get();
        MenuItem bookmarkAgain = again.toolbar.getMenu().findItem(R.id.action_bookmark);
        // The reopened screen has to show the filled icon on its own load, since nothing was
        // toggled in it yet.
        NewsServerRule.waitFor(() -> icon(bookmarkAgain.getIcon()) == R.drawable.ic_bookmark_white_24dp);
        again.toolbar.getMenu().performIdentifierAction(R.id.action_bookmark, 0);
        // list belongs to the SavedNewsActivity built earlier, so its count reaching 0 shows the
        // saved list follows an unbookmark made on another screen.
        NewsServerRule.waitFor(() -> list.getCount() == 0 && icon(bookmarkAgain.getIcon()) == R.drawable.ic_bookmark_border_white_24dp);
    }

    @Test
    public void unbookmarkFromACardAfterARestartEmptiesTheSavedList() {
        ImageView save = firstCard(Robolectric.buildActivity(MainActivity.class).setup().get()).findViewById(R.id.view_card_save_image);
        NewsServerRule.waitFor(() -> icon(save.getDrawable()) == R.drawable.ic_bookmark_border_black_24dp);
        save.performClick();
        NewsServerRule.waitFor(() -> icon(save.getDrawable()) == R.drawable.ic_bookmark_black_24dp);

        // A restart: the app builds its graph anew, and with it a new database over the same file.
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        ImageView saveAfter = firstCard(Robolectric.buildActivity(MainActivity.class).setup().get()).findViewById(R.id.view_card_save_image);
        // A filled icon on the rebuilt front page shows the bookmark was read back after the
        // rebuild.
        NewsServerRule.waitFor(() -> icon(saveAfter.getDrawable()) == R.drawable.ic_bookmark_black_24dp);
        SavedNewsActivity saved = Robolectric.buildActivity(SavedNewsActivity.class).setup().get();
        ListView list = saved.findViewById(R.id.saved_news_list);
        NewsServerRule.waitFor(() -> list.getCount() == 1);

        saveAfter.performClick();
        NewsServerRule.waitFor(() -> list.getCount() == 0 && icon(saveAfter.getDrawable()) == R.drawable.ic_bookmark_border_black_24dp);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.saved_news_empty).getVisibility());
    }

    private static View firstCard(MainActivity main) {
        RecyclerView rows = main.findViewById(R.id.fragment_frontpage_rv);
        // Child 0 is asked for only once the RecyclerView has laid out at least one row.
        NewsServerRule.waitFor(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }

    private static int icon(Drawable drawable) {
        // A missing drawable maps to 0, which is never a valid resource id, so a condition on it
        // stays false instead of throwing.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }
}
