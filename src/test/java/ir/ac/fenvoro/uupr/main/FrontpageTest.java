/*
 * Runs MainActivity against the stub news server from NewsServerRule and checks the front page
 * grid. It covers the rows built from the stored feed config, the scroll position kept over
 * recreation, and the switch between loading, error and grid when the server goes down and
 * returns. It also checks how a recycled news card handles a cached image, missing pictures and
 * bookmark observation. Responses arrive asynchronously, so each step waits through
 * NewsServerRule.waitFor, and the rule gives each test its own server.
 */
package ir.ac.fenvoro.uupr.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.ac.fenvoro.uupr.NewsServerRule;
import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.feedconfigure.FeedConfigStore;
import ir.ac.fenvoro.uupr.main.fragments.FrontpageFragment;
import ir.ac.fenvoro.uupr.main.holders.NewsViewHolder;
import ir.ac.fenvoro.uupr.models.SavedArticlesViewModel;
import ir.ac.fenvoro.uupr.models.data.ContentItem;
import ir.ac.fenvoro.uupr.models.data.SavedArticle;
import ir.ac.fenvoro.uupr.paging.LocalItemStore;

import newsapi.NewsApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FrontpageTest {
    @Rule
    public NewsServerRule news = new NewsServerRule();

    private static FrontpageFragment frontpage(MainActivity activity) {
        return (FrontpageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * Returns the grid only once an adapter is set, which happens after the server's answer is
     * turned into rows.
     */
    private static RecyclerView loadedGrid(MainActivity activity) {
        RecyclerView rv = frontpage(activity).getRecyclerView();
        NewsServerRule.waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    @Test
    public void pinnedThenEnabledFacultiesInStoredOrderAndScrollSurvivesRecreation() {
        // Stored order puts finance before latest, and only finance and literature are on. Names
        // are empty, yet the headers still show the right titles, so those titles don't come from
        // the stored name.
        FeedConfigStore.saveConfig(RuntimeEnvironment.getApplication(), Arrays.asList("finance", "latest", "chemistry", "literature"),
                Arrays.asList("", "", "", ""), Arrays.asList(true, false, false, true));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView rv = loadedGrid(controller.get());

        List<String> rows = new ArrayList<>();
        // Each position is created and bound by hand rather than read from laid-out children, so
        // rows past the screen are covered too.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(holder, i);
            // View type 2 is a faculty header with its own title view; other cards use the card
            // title.
            TextView title = holder.itemView.findViewById(holder.getItemViewType() == 2 ? R.id.view_card_header_title : R.id.view_card_title);
            rows.add(holder.getItemViewType() + " " + title.getText());
        }
        // Three type 1 cards lead even though latest is off. Then comes one header per enabled
        // faculty in stored order, and chemistry, which is off, is absent.
        assertEquals(Arrays.asList("1 اعلام زمان‌بندی امتحانات پایان نیمسال دوم", "1 دانشگاه میزبان نمایشگاه دستاوردهای پژوهشی استان",
                "1 رتبه برتر دانشکده اقتصاد و مدیریت در جشنواره پژوهشی", "2 دانشکده اقتصاد و مدیریت",
                "2 دانشکده ادبیات و علوم انسانی"), rows);
        StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) rv.getLayoutManager();
        assertEquals(rv.getResources().getInteger(R.integer.main_columns), grid.getSpanCount());

        rv.scrollToPosition(4);
        // Waits until the scroll has taken effect, so the recorded positions are past the top.
        NewsServerRule.waitFor(() -> grid.findFirstVisibleItemPositions(null)[0] > 0);
        // Holds one first-visible position per span, which must match exactly after recreation.
        int[] first = grid.findFirstVisibleItemPositions(null);
        controller.recreate();
        RecyclerView recreated = loadedGrid(controller.get());
        NewsServerRule.waitFor(() -> true);
        // A different RecyclerView shows the activity really was rebuilt, so matching positions
        // come from saved state.
        assertNotEquals(rv, recreated);
        assertArrayEquals(first, ((StaggeredGridLayoutManager) recreated.getLayoutManager()).findFirstVisibleItemPositions(null));
    }

    @Test
    public void serverDownShowsErrorPanelAndRefreshShowsGridOnceItAnswers() throws Exception {
        // The port is kept so the restarted server answers at the address the app already uses.
        int port = news.server.port();
        news.server.stop();
        FrontpageFragment page = frontpage(Robolectric.buildActivity(MainActivity.class).setup().get());
        NewsServerRule.waitFor(() -> page.getErrorLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.getAnimationView().getVisibility());
        assertNull(page.getRecyclerView().getAdapter());

        news.server = NewsApiServer.start(Paths.get("stubs/newsapi/sample-news.json"), port);
        page.refreshButton.performClick();
        // Right after the click, before any answer, the loading animation shows and the error
        // panel hides.
        assertEquals(View.VISIBLE, page.getAnimationView().getVisibility());
        assertEquals(View.GONE, page.getErrorLayout().getVisibility());
        NewsServerRule.waitFor(() -> page.getRecyclerView().getAdapter() != null);
        assertEquals(View.GONE, page.getAnimationView().getVisibility());
        assertEquals(View.GONE, page.getErrorLayout().getVisibility());
        assertEquals(11, page.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void aRecycledCardShowsACachedImageAtOnceCopesWithoutPicturesAndFollowsOnlyItsOwnBookmark() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Forms the image address on the stub server by swapping the API path for a media path. It
        // is cached before binding so the card can show it without a load.
        String image = news.server.baseUrl().replace("api/v1/", "media/card.png");
        NewsServerRule.cacheImage(image);
        Map<String, MutableLiveData<SavedArticle>> bookmarks = new HashMap<>();
        // The store is built with nulls and overrides only loadById. It hands out one LiveData per
        // id and keeps it in the map, so the test can see which are observed.
        SavedArticlesViewModel model = new SavedArticlesViewModel(new LocalItemStore(null, null) {
            @Override
            public LiveData<SavedArticle> loadById(String id) {
                return bookmarks.computeIfAbsent(id, key -> new MutableLiveData<>());
            }
        });
        // One holder is bound twice, as a recycled card would be.
        NewsViewHolder card = new NewsViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_news_main, null));
        Gson gson = new Gson();

        card.bind(gson.fromJson("{\"Id\": \"a\", \"Title\": \"a\", \"Pictures\": [{\"Path\": \"" + image + "\"}], \"Videos\": []}",
                ContentItem.class), model);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.view_card_photo).getVisibility());
        // The loading animation is already hidden right after bind because the image came from the
        // cache.
        assertEquals(View.GONE, card.getAnimationView().getVisibility());

        card.bind(gson.fromJson("{\"Id\": \"b\", \"Title\": \"b\", \"Pictures\": null, \"Videos\": []}", ContentItem.class), model);
        assertEquals(View.GONE, card.itemView.findViewById(R.id.view_card_photo).getVisibility());
        // Rebinding must drop the observer on the first article's bookmark and observe only the
        // new one, or a recycled card would follow a stale bookmark.
        assertFalse(bookmarks.get("a").hasObservers());
        assertTrue(bookmarks.get("b").hasObservers());
    }
}
