package ir.ac.fenvoro.uupr.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import ir.ac.fenvoro.uupr.NewsServerRule;
import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.feedconfigure.FeedConfigStore;
import ir.ac.fenvoro.uupr.main.fragments.FrontpageFragment;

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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrontpageTest {
    @Rule
    public NewsServerRule news = new NewsServerRule();

    private static FrontpageFragment frontpage(MainActivity activity) {
        return (FrontpageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static RecyclerView loadedGrid(MainActivity activity) {
        RecyclerView rv = frontpage(activity).getRecyclerView();
        NewsServerRule.waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    @Test
    public void pinnedThenEnabledFacultiesInStoredOrderAndScrollSurvivesRecreation() {
        FeedConfigStore.saveConfig(RuntimeEnvironment.getApplication(), Arrays.asList("finance", "latest", "chemistry", "literature"),
                Arrays.asList("", "", "", ""), Arrays.asList(true, false, false, true));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView rv = loadedGrid(controller.get());

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(holder.getItemViewType() == 2 ? R.id.view_card_header_title : R.id.view_card_title);
            rows.add(holder.getItemViewType() + " " + title.getText());
        }
        assertEquals(Arrays.asList("1 اعلام زمان‌بندی امتحانات پایان نیمسال دوم", "1 دانشگاه میزبان نمایشگاه دستاوردهای پژوهشی استان",
                "1 رتبه برتر دانشکده اقتصاد و مدیریت در جشنواره پژوهشی", "2 دانشکده اقتصاد و مدیریت",
                "2 دانشکده ادبیات و علوم انسانی"), rows);
        StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) rv.getLayoutManager();
        assertEquals(rv.getResources().getInteger(R.integer.main_columns), grid.getSpanCount());

        rv.scrollToPosition(4);
        NewsServerRule.waitFor(() -> grid.findFirstVisibleItemPositions(null)[0] > 0);
        int[] first = grid.findFirstVisibleItemPositions(null);
        controller.recreate();
        RecyclerView recreated = loadedGrid(controller.get());
        NewsServerRule.waitFor(() -> true);
        assertNotEquals(rv, recreated);
        assertArrayEquals(first, ((StaggeredGridLayoutManager) recreated.getLayoutManager()).findFirstVisibleItemPositions(null));
    }

    @Test
    public void serverDownShowsErrorPanelAndRefreshShowsGridOnceItAnswers() throws Exception {
        int port = news.server.port();
        news.server.stop();
        FrontpageFragment page = frontpage(Robolectric.buildActivity(MainActivity.class).setup().get());
        NewsServerRule.waitFor(() -> page.getErrorLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.getAnimationView().getVisibility());
        assertNull(page.getRecyclerView().getAdapter());

        news.server = NewsApiServer.start(Paths.get("stubs/newsapi/sample-news.json"), port);
        page.refreshButton.performClick();
        assertEquals(View.VISIBLE, page.getAnimationView().getVisibility());
        assertEquals(View.GONE, page.getErrorLayout().getVisibility());
        NewsServerRule.waitFor(() -> page.getRecyclerView().getAdapter() != null);
        assertEquals(View.GONE, page.getAnimationView().getVisibility());
        assertEquals(View.GONE, page.getErrorLayout().getVisibility());
        assertEquals(11, page.getRecyclerView().getAdapter().getItemCount());
    }
}
