/*
 * Runs MainActivity under Robolectric against the news server and drives its three paged screens
 * (channel mode, a drawer subcategory and search) through the UI. newsData builds the data file
 * the paging tests share. listWith polls until the shown list has enough rows, while bound and
 * text create and bind a holder for any position without it being on screen. toggleChannelMode,
 * openCategory and search act as a user would before each test asserts paged content, row
 * rendering, started intents and the network-state row.
 */
package ir.ac.fenvoro.uupr.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.ac.fenvoro.uupr.NewsServerRule;
import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.helper.HistoryAutoCompleteTextView;
import ir.ac.fenvoro.uupr.main.MainActivity;
import ir.ac.fenvoro.uupr.main.fragments.ChannelFragment;
import ir.ac.fenvoro.uupr.main.fragments.FrontpageFragment;
import ir.ac.fenvoro.uupr.main.fragments.SearchFragment;
import ir.ac.fenvoro.uupr.main.fragments.SubcategoryFragment;
import ir.ac.fenvoro.uupr.main.holders.ChannelViewHolder;
import ir.ac.fenvoro.uupr.models.data.ChannelItem;
import ir.ac.fenvoro.uupr.photoviewer.PhotoViewActivity;

import newsapi.NewsApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

/** The three paged screens run through MainActivity against the news server. */
@RunWith(RobolectricTestRunner.class)
public class PagedScreensTest {
    /**
     * 25 news, n01 (oldest) .. n25 (newest); n01..n12 in subcategory "sub1", the rest in "sub2";
     * the odd ones hold the word "festival". n25 is pinned with two pictures, n24 has a video.
     */
    static Path newsData() {
        // Each item i gets id n%02d, subcategory sub1 for i ≤ 12 and sub2 otherwise, a "festival"
        // title when i is odd and "plain" when even, a paragraph with i in bold, and i views. For
        // example, i = 7 gives n07 in sub1 titled "festival news 7". Only i = 25 is pinned with
        // pictures, and only i = 24 has a video.
        StringBuilder news = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            // A comma goes before every item but the first, keeping the array valid JSON.
            news.append(i > 1 ? "," : "").append(String.format(
                    "{\"id\":\"n%02d\",\"subCategoryId\":\"sub%d\",\"title\":\"%s news %d\",\"content\":\"<p>body <b>%d</b></p>\","
                            + "\"dateTime\":\"2024-05-%02dT10:00:00\",\"views\":%d,\"pinned\":%b,\"pictures\":[%s],\"videos\":[%s]}",
                    i, i <= 12 ? 1 : 2, i % 2 == 1 ? "festival" : "plain", i, i, i, i, i == 25,
                    i == 25 ? "{\"path\":\"/media/a.png\",\"caption\":\"a\"},{\"path\":\"/media/b.png\",\"caption\":\"b\"}" : "",
                    i == 24 ? "{\"path\":\"/media/v.mp4\",\"thumbnail\":\"/media/v.png\",\"title\":\"v\"}" : ""));
        }
        try {
            Path file = Files.createTempFile("paged-news", ".json");
            file.toFile().deleteOnExit();
            // One category holding sub1 and sub2, in that order, so the drawer lists Cat, Sub and
            // Sub2 and openCategory can rely on their ids.
            Files.writeString(file, "{\"currentVersion\":\"1\",\"updateUrl\":\"/u\",\"categories\":[{\"id\":\"cat1\",\"title\":\"Cat\","
                    + "\"subCategories\":[{\"id\":\"sub1\",\"title\":\"Sub\"},{\"id\":\"sub2\",\"title\":\"Sub2\"}]}],\"news\":[" + news + "]}");
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Rule
    public NewsServerRule news = new NewsServerRule(newsData());

    private MainActivity activity;

    @Before
    public void startMainActivity() {
        // A fresh activity is created and taken through its lifecycle before every test, so no
        // screen state carries over.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        // The fragment in the main container; tests poll on its class to know a navigation has
        // finished.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** Waits for the list of the shown fragment to hold at least count rows. */
    private RecyclerView listWith(int count) {
        // The list view is looked up again on each pass because it is absent until the fragment
        // has its view, and it changes when the fragment is replaced.
        NewsServerRule.waitFor(() -> activity.findViewById(R.id.fragment_list_rv) != null
                && ((RecyclerView) activity.findViewById(R.id.fragment_list_rv)).getAdapter().getItemCount() >= count);
        return activity.findViewById(R.id.fragment_list_rv);
    }

    private RecyclerView.ViewHolder bound(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Creates a new holder of the position's view type and binds it outside layout, so any row
        // can be read whether or not it is on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private String text(RecyclerView rv, int position, int id) {
        return ((TextView) bound(rv, position).itemView.findViewById(id)).getText().toString();
    }

    private static int visibility(RecyclerView.ViewHolder holder, int id) {
        return holder.itemView.findViewById(id).getVisibility();
    }

    private void toggleChannelMode() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Waits until the toolbar's menu holds the item before acting on it.
        NewsServerRule.waitFor(() -> toolbar.getMenu().findItem(R.id.action_channel_mode) != null);
        // Each call flips channel mode, so a second call returns to the front page.
        toolbar.getMenu().performIdentifierAction(R.id.action_channel_mode, 0);
    }

    /** Taps "Sub" in the drawer (ids count from 0: Cat, Sub, Sub2). */
    private void openCategory() {
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        NewsServerRule.waitFor(() -> drawer.findItem(1) != null);
        assertEquals("Sub", drawer.findItem(1).getTitle().toString());
        drawer.performIdentifierAction(1, 0);
        NewsServerRule.waitFor(() -> shown() instanceof SubcategoryFragment);
    }

    private void search(String text) {
        HistoryAutoCompleteTextView bar = activity.findViewById(R.id.activity_main_search_bar);
        bar.setText(text);
        // Fires the search IME action as the keyboard's search key would, which opens
        // SearchFragment and saves the word to the history.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void channelModePagesAllNewsAndShowsEachRow() {
        toggleChannelMode();
        NewsServerRule.waitFor(() -> shown() instanceof ChannelFragment);
        // Channel mode pages all 25 items, ten to a page.
        RecyclerView rv = listWith(10);
        assertEquals(10, rv.getAdapter().getItemCount());

        // Scrolling to the last row makes the list load the next page. Row 19 is then the
        // twentieth newest item, n06, "plain news 6".
        rv.scrollToPosition(9);
        listWith(20);
        assertEquals("plain news 6", text(rv, 19, R.id.item_channel_title));

        // Row 0 is n25, the newest and the pinned one: its body shows without HTML tags, its view
        // count shows in Persian digits, and pinned and gallery hints show because it has
        // pictures.
        RecyclerView.ViewHolder pinned = bound(rv, 0);
        assertEquals("festival news 25", ((TextView) pinned.itemView.findViewById(R.id.item_channel_title)).getText().toString());
        assertEquals("body 25", ((TextView) pinned.itemView.findViewById(R.id.item_channel_body)).getText().toString().trim());
        assertEquals("۵ خرداد ۱۴۰۳ ساعت ۱۰:۰۰", ((TextView) pinned.itemView.findViewById(R.id.item_channel_date)).getText().toString());
        assertEquals("۲۵", ((TextView) pinned.itemView.findViewById(R.id.item_channel_viewcount)).getText().toString());
        assertEquals(View.VISIBLE, visibility(pinned, R.id.item_channel_pinned));
        assertEquals(View.VISIBLE, visibility(pinned, R.id.item_channel_has_gallery_hint));
        assertEquals(View.GONE, visibility(pinned, R.id.item_channel_has_video_hint));
        // Row 1 is n24, which has the video but is not pinned.
        RecyclerView.ViewHolder video = bound(rv, 1);
        assertEquals(View.VISIBLE, visibility(video, R.id.item_channel_has_video_hint));
        assertEquals(View.GONE, visibility(video, R.id.item_channel_pinned));

        // A row whose picture is already in Picasso's cache shows it at once; a row without
        // videos or a picture list shows no image.
        NewsServerRule.cacheImage(news.server.baseUrl().replace("api/v1/", "media/a.png"));
        // The picture URL is built from the API base by swapping its path for the media path, as
        // the row resolves the item's relative picture path.
        assertEquals(View.GONE, visibility(bound(rv, 0), R.id.item_channel_animation));
        // A holder made directly and bound to a hand-built item with null Pictures and an empty
        // Videos list, a case the server data does not contain.
        ChannelViewHolder plain = ChannelViewHolder.Companion.create(rv);
        plain.bind(new Gson().fromJson("{\"Id\": \"p\", \"Title\": \"p\", \"Content\": \"<p>p</p>\","
                + " \"DateTime\": \"2024-05-01T10:00:00\", \"Pictures\": null, \"Videos\": []}", ChannelItem.class));
        assertEquals(View.GONE, visibility(plain, R.id.item_channel_image));

        // Tapping the image starts PhotoViewActivity with the whole item as a parcelable extra.
        pinned.itemView.findViewById(R.id.item_channel_image).performClick();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("n25", ((ChannelItem) photos.getParcelableExtra(PhotoViewActivity.PICTURE_LIST_ARG)).getId());
        pinned.itemView.findViewById(R.id.item_channel_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the actual share intent, with text
        // starting with the title, a newline and the plain body.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("festival news 25\nbody 25"));

        toggleChannelMode();
        NewsServerRule.waitFor(() -> shown() instanceof FrontpageFragment);
    }

    @Test
    public void categoryFromTheDrawerPagesItsNews() {
        openCategory();
        // Subcategory "Sub" is sub1, whose twelve items come newest first.
        RecyclerView rv = listWith(10);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("plain news 12", text(rv, 0, R.id.view_card_title));

        rv.scrollToPosition(9);
        // The second page adds only the last two items, so 12 rows: row 9 is n03 and row 11 is
        // n01.
        listWith(12);
        assertEquals("festival news 3", text(rv, 9, R.id.view_card_title));
        assertEquals("festival news 1", text(rv, 11, R.id.view_card_title));
    }

    @Test
    public void searchSavesTheWordPagesOnlyItemsHoldingItAndBackGoesHome() {
        search("festival");
        NewsServerRule.waitFor(() -> shown() instanceof SearchFragment);
        // The 13 festival items page newest first, so the first row is n25.
        RecyclerView rv = listWith(10);
        assertEquals("festival news 25", text(rv, 0, R.id.view_card_title));
        // Search pages keep the default prefetch distance (a whole page), so the second may come early.
        rv.scrollToPosition(9);
        // Exactly 13 items match, so the wait ends when the second page has added its three rows:
        // row 9 is n07 and row 12 is n01.
        listWith(13);
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals("festival news 7", text(rv, 9, R.id.view_card_title));
        assertEquals("festival news 1", text(rv, 12, R.id.view_card_title));

        HistoryAutoCompleteTextView bar = activity.findViewById(R.id.activity_main_search_bar);
        // The search above saved "festival", so typing "fest" leaves that one word as the only
        // suggestion.
        bar.setText("fest");
        ListAdapter suggestions = bar.getAdapter();
        NewsServerRule.waitFor(() -> suggestions.getCount() == 1);
        assertEquals("festival", suggestions.getItem(0));

        // Back from search returns to the front page rather than leaving the activity.
        activity.onBackPressed();
        NewsServerRule.waitFor(() -> shown() instanceof FrontpageFragment);
    }

    @Test
    public void searchWithoutResultsShowsTheEmptyView() {
        search("nothing-holds-this");
        // The empty view shows only after the first page comes back empty, so the wait also needs
        // the fragment's view to exist.
        NewsServerRule.waitFor(() -> shown() instanceof SearchFragment && shown().getView() != null
                && shown().getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // The list is hidden while the empty view shows.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_list_rv).getVisibility());
    }

    private View stateRow(RecyclerView rv, int position, int visibleChild) {
        // Waits for exactly position + 1 rows, that is, the state row after position items, then
        // scrolls to it so RecyclerView lays out a real holder.
        NewsServerRule.waitFor(() -> rv.getAdapter().getItemCount() == position + 1);
        rv.scrollToPosition(position);
        NewsServerRule.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null
                && rv.findViewHolderForAdapterPosition(position).itemView.findViewById(visibleChild).getVisibility() == View.VISIBLE);
        // Returns the laid-out row's view so later clicks reach the adapter's own holder, not one
        // made by bound.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aLoadingPageShowsTheStateRowAndAFailedOneOffersARetryThatLoadsIt() throws IOException {
        openCategory();
        RecyclerView rv = listWith(10);
        int port = news.server.port();
        news.server.stop();
        // A socket that takes connections but never answers: the next page stays loading.
        try (ServerSocket silent = new ServerSocket()) {
            silent.setReuseAddress(true);
            // Reuse-address lets the socket bind the port the stopped server just released.
            silent.bind(new InetSocketAddress("127.0.0.1", port));
            rv.scrollToPosition(9);
            // The page-2 request is accepted but never answered, so the row shows the progress bar
            // and no retry button.
            View loading = stateRow(rv, 10, R.id.progress_bar);
            assertEquals(View.GONE, loading.findViewById(R.id.retry_button).getVisibility());
        }

        // Leaving the try block closes the silent socket, so the pending request fails and the
        // same row turns to retry and an error message.
        View failed = stateRow(rv, 10, R.id.retry_button);
        TextView message = failed.findViewById(R.id.error_msg);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(message.length() > 0);
        assertEquals(View.GONE, failed.findViewById(R.id.progress_bar).getVisibility());
        // A new server on the same port lets the retry succeed with the API the activity already
        // built.
        news.server = NewsApiServer.start(newsData(), port);
        failed.findViewById(R.id.retry_button).performClick();
        // Retry loads the missing page 2 of sub1, n02 and n01, giving 12 rows with "plain news 2"
        // at position 10, where the state row was.
        NewsServerRule.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("festival news 3", text(rv, 9, R.id.view_card_title));
        assertEquals("plain news 2", text(rv, 10, R.id.view_card_title));
    }
}
