/*
 * Checks the extra row ChannelAdapter and SearchAdapter add after their items while a NetworkState
 * is shown. firstPage takes a real first page from the server through ItemRepository or
 * SubcategoryPagedListFactory. checkStateRow submits that page and records the adapter's
 * notifications. It then steps the state through running, failed (twice) and success, binding the
 * extra row into an item_network_state holder to check which of its views show. Each adapter's
 * retry callback counts into retries.
 */
package ir.ac.fenvoro.uupr.paging;

import static org.junit.Assert.assertEquals;

import android.arch.lifecycle.LiveData;
import android.arch.paging.PagedList;
import android.arch.paging.PagedListAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.ac.fenvoro.uupr.NewsServerRule;
import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.main.adapter.ChannelAdapter;
import ir.ac.fenvoro.uupr.main.adapter.SearchAdapter;
import ir.ac.fenvoro.uupr.models.NetworkState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The extra network-state row both paged adapters put after their items, and how it is drawn. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateRowTest {
    @Rule
    public NewsServerRule news = new NewsServerRule(PagedScreensTest.newsData());

    /**
     * Holds the adapter's notifications in order; cleared after registration, so it records only
     * what the state changes cause.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Counts calls of the retry lambda given to the adapter; reset between the two adapters.
     */
    private final AtomicInteger retries = new AtomicInteger();

    private static <T> PagedList<T> firstPage(LiveData<PagedList<T>> pages) {
        // The paged-list LiveData loads only while it has an active observer, so an empty observer
        // is kept just to start the first page.
        pages.observeForever(list -> { });
        NewsServerRule.waitFor(() -> pages.getValue() != null);
        return pages.getValue();
    }

    private <T> void checkStateRow(PagedListAdapter<T, RecyclerView.ViewHolder> adapter, PagedList<T> page, int itemType) {
        // The page is submitted before the observer is registered, so its ten inserted items never
        // reach events.
        adapter.submitList(page);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("inserted " + start);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                events.add("changed " + start);
            }
        });
        events.clear();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The adapters use layout ids as view types (the next assertions check this), so the state
        // row's holder is created from R.layout.item_network_state.
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, R.layout.item_network_state);
        NetworkState.NetworkStateCompanion state = NetworkState.Companion;

        // Running adds one row after the ten items: 11 rows, with the state row at position 10,
        // drawn with the progress bar only.
        setState(adapter, state.getRunning());
        assertEquals(11, adapter.getItemCount());
        assertEquals(R.layout.item_network_state, adapter.getItemViewType(10));
        adapter.bindViewHolder(row, 10);
        assertEquals(View.VISIBLE, visibility(row, R.id.progress_bar));
        assertEquals(View.GONE, visibility(row, R.id.retry_button));
        assertEquals(View.GONE, visibility(row, R.id.error_msg));

        setState(adapter, state.failed("timeout"));
        // Setting the same failed state twice yields only one "changed 10" in events, so an
        // unchanged state sends no notification.
        setState(adapter, state.failed("timeout"));
        adapter.bindViewHolder(row, 10);
        assertEquals(View.GONE, visibility(row, R.id.progress_bar));
        assertEquals(View.VISIBLE, visibility(row, R.id.retry_button));
        assertEquals("timeout", ((TextView) row.itemView.findViewById(R.id.error_msg)).getText().toString());
        // The retry button calls the callback the adapter was built with, raising retries to 1.
        row.itemView.findViewById(R.id.retry_button).performClick();
        assertEquals(1, retries.get());

        // Success removes the extra row, leaving the ten items with the adapter's normal item type
        // at the last position.
        setState(adapter, state.getSuccess());
        assertEquals(10, adapter.getItemCount());
        assertEquals(itemType, adapter.getItemViewType(9));
        // Running inserted the row, failed changed it and success removed it, each at position 10
        // just after the items.
        assertEquals(List.of("inserted 10", "changed 10", "removed 10"), events);
    }

    /**
     * setNetworkState belongs to each concrete adapter rather than to PagedListAdapter, so the
     * adapter is cast; anything that is not a ChannelAdapter is treated as a SearchAdapter.
     */
    private static void setState(RecyclerView.Adapter adapter, NetworkState state) {
        if (adapter instanceof ChannelAdapter)
            ((ChannelAdapter) adapter).setNetworkState(state);
        else
            ((SearchAdapter) adapter).setNetworkState(state);
    }

    private static int visibility(RecyclerView.ViewHolder holder, int id) {
        return holder.itemView.findViewById(id).getVisibility();
    }

    @Test
    public void theStateRowIsAddedChangedAndRemovedAfterTheItems() {
        ApiService api = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(new Gson())).baseUrl(news.server.baseUrl())
                .build().create(ApiService.class);
        // The retry parameter is a Kotlin function returning Unit, so the Java lambda must return
        // Unit.INSTANCE.
        checkStateRow(new ChannelAdapter(() -> { retries.incrementAndGet(); return Unit.INSTANCE; }),
                firstPage(new ItemRepository(api, Runnable::run).getListing().getPagedList()), R.layout.item_channel);
        retries.set(0);
        checkStateRow(new SearchAdapter(null, () -> { retries.incrementAndGet(); return Unit.INSTANCE; }),
                firstPage(new SubcategoryPagedListFactory(api, Runnable::run).subcategory("sub1").getPagedList()), R.layout.item_news_main);
    }
}
