/*
 * Drives CategoryDataSource and ItemDataSource directly, each with a Retrofit ApiService aimed at
 * the rule's server and Runnable::run as its executor. Pages records what a source hands to its
 * load callbacks, and status reads a source's NetworkState LiveData. The first test traces page
 * keys and page contents, the second stops and restarts the server to check failures and retry(),
 * and the third aims the API at a path the server answers with 404.
 */
package ir.ac.fenvoro.uupr.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PageKeyedDataSource.LoadInitialParams;
import android.arch.paging.PageKeyedDataSource.LoadParams;

import com.google.gson.Gson;

import ir.ac.fenvoro.uupr.NewsServerRule;
import ir.ac.fenvoro.uupr.api.ApiService;
import ir.ac.fenvoro.uupr.models.NetworkState;
import ir.ac.fenvoro.uupr.models.NetworkStatus;
import ir.ac.fenvoro.uupr.models.data.ChannelItem;
import ir.ac.fenvoro.uupr.models.data.ContentItem;

import newsapi.NewsApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The page keys, failures and retries of the two data sources, against the news server. */
@RunWith(RobolectricTestRunner.class)
public class DataSourcesTest {
    /**
     * Serves PagedScreensTest.newsData(): 25 items, n01..n12 in sub1 and n13..n25 in sub2, odd
     * ones titled "festival" and even ones "plain".
     */
    @Rule
    public NewsServerRule news = new NewsServerRule(PagedScreensTest.newsData());

    private ApiService api;

    @Before
    public void buildApi() {
        // Rebuilt before every test because each rule instance starts its own server, and the base
        // URL comes from that server.
        api = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(new Gson())).baseUrl(news.server.baseUrl())
                .build().create(ApiService.class);
    }

    /** What a source hands to its callbacks: the titles and the keys. */
    static final class Pages<T> {
        /**
         * initial() appends to this list, while after() clears it first, so after a loadAfter it
         * holds just the page that call delivered.
         */
        final List<String> titles = new ArrayList<>();
        Integer previousKey;
        Integer nextKey;
        /**
         * Counts callback invocations; tests poll on it because loadAfter results arrive later,
         * while loadInitial results are already present when the call returns.
         */
        int results;

        PageKeyedDataSource.LoadInitialCallback<Integer, T> initial(Function<T, String> title) {
            return new PageKeyedDataSource.LoadInitialCallback<Integer, T>() {
                @Override
                public void onResult(List<T> data, Integer previous, Integer next) {
                    // Records both keys as given, so a null previous key stays null and can be
                    // asserted.
                    data.forEach(item -> titles.add(title.apply(item)));
                    previousKey = previous;
                    nextKey = next;
                    results++;
                }
            };
        }

        PageKeyedDataSource.LoadCallback<Integer, T> after(Function<T, String> title) {
            return new PageKeyedDataSource.LoadCallback<Integer, T>() {
                @Override
                public void onResult(List<T> data, Integer adjacent) {
                    // Clears first so each later page can be compared on its own; previousKey is
                    // left untouched because only loadAfter callbacks are built here.
                    titles.clear();
                    data.forEach(item -> titles.add(title.apply(item)));
                    nextKey = adjacent;
                    results++;
                }
            };
        }
    }

    private static NetworkStatus status(LiveData<NetworkState> state) {
        // Calls waitFor with a condition that already holds, so the read happens only after
        // whatever a single waiting pass of the rule runs.
        NewsServerRule.waitFor(() -> true);
        return state.getValue().getStatus();
    }

    @Test
    public void pagesStartAtOneAndEachNextKeyIsOneMore() {
        Pages<ContentItem> category = new Pages<>();
        CategoryDataSource sub1 = new CategoryDataSource(api, "sub1", SearchType.SUBCATEGORY, Runnable::run);
        // Ten per page, newest first: sub1 holds n12..n01, so page 1 is n12..n03, starts with
        // "plain news 12", has no previous key and gives 2 as its next key.
        sub1.loadInitial(new LoadInitialParams<>(10, false), category.initial(ContentItem::getTitle));
        assertEquals("plain news 12", category.titles.get(0));
        assertEquals(10, category.titles.size());
        assertNull(category.previousKey);
        assertEquals(Integer.valueOf(2), category.nextKey);
        // Page 2 of sub1's twelve items holds only the two left, n02 and n01, yet the next key
        // still steps to 3.
        sub1.loadAfter(new LoadParams<>(2, 10), category.after(ContentItem::getTitle));
        NewsServerRule.waitFor(() -> category.results == 2);
        assertEquals(List.of("plain news 2", "festival news 1"), category.titles);
        assertEquals(Integer.valueOf(3), category.nextKey);
        assertEquals(NetworkStatus.SUCCESS, status(sub1.getNetworkState()));

        Pages<ContentItem> search = new Pages<>();
        CategoryDataSource festival = new CategoryDataSource(api, "festival", SearchType.SEARCH, Runnable::run);
        // A search source can load page 2 without any initial load. The 13 festival items run n25,
        // n23 … n01, so page 1 ends at n07 and page 2 holds n05, n03 and n01.
        festival.loadAfter(new LoadParams<>(2, 10), search.after(ContentItem::getTitle));
        NewsServerRule.waitFor(() -> search.results == 1);
        assertEquals(List.of("festival news 5", "festival news 3", "festival news 1"), search.titles);

        Pages<ChannelItem> all = new Pages<>();
        ItemDataSource channel = new ItemDataSource(api, Runnable::run);
        // With no filter all 25 items are paged, newest first, so page 1 starts at n25.
        channel.loadInitial(new LoadInitialParams<>(10, false), all.initial(ChannelItem::getTitle));
        assertEquals("festival news 25", all.titles.get(0));
        assertNull(all.previousKey);
        assertEquals(Integer.valueOf(2), all.nextKey);
        // Page 1 is n25..n16 and page 2 is n15..n06, so page 3 starts at n05 ("festival news 5")
        // and gives 4 as its next key.
        channel.loadAfter(new LoadParams<>(3, 10), all.after(ChannelItem::getTitle));
        NewsServerRule.waitFor(() -> all.results == 2);
        assertEquals("festival news 5", all.titles.get(0));
        assertEquals(Integer.valueOf(4), all.nextKey);
    }

    private void restartServer(int port) throws IOException {
        // Starts on the old port so the api built before the test, which keeps the old base URL,
        // reaches the new server; it is stored back into the rule's field.
        news.server = NewsApiServer.start(PagedScreensTest.newsData(), port);
    }

    @Test
    public void aFailedPageIsReportedWhereTheListReadsItAndRetryLoadsThatPageAgain() throws IOException {
        // The port is read before stopping because the restarted server must listen on the same
        // one.
        int port = news.server.port();
        CategoryDataSource search = new CategoryDataSource(api, "festival", SearchType.SEARCH, Runnable::run);
        ItemDataSource channel = new ItemDataSource(api, Runnable::run);
        Pages<ContentItem> found = new Pages<>();
        Pages<ChannelItem> all = new Pages<>();
        // Stopped before any load, so both initial loads fail on connection.
        news.server.stop();

        search.loadInitial(new LoadInitialParams<>(10, false), found.initial(ContentItem::getTitle));
        channel.loadInitial(new LoadInitialParams<>(10, false), all.initial(ChannelItem::getTitle));
        // A failed load calls no callback, so neither Pages has recorded a result.
        assertEquals(0, found.results + all.results);
        for (LiveData<NetworkState> state : List.of(search.getNetworkState(), search.getInitialState(), channel.getNetworkState(), channel.getInitialState())) {
            assertEquals(NetworkStatus.FAILED, status(state));
            // A connection failure is reported with the exception's message, which here names the
            // port; a reply with an error status is reported differently (see the last test).
            assertTrue(state.getValue().getMsg().contains(String.valueOf(port)));
        }
        restartServer(port);
        // retry() repeats the load that failed, here the initial one; with Runnable::run the
        // titles are present without waiting.
        search.retry();
        channel.retry();
        assertEquals("festival news 25", found.titles.get(0));
        assertEquals("festival news 25", all.titles.get(0));
        assertEquals(NetworkStatus.SUCCESS, status(search.getNetworkState()));
        assertEquals(NetworkStatus.SUCCESS, status(channel.getNetworkState()));

        news.server.stop();
        // With the server stopped again, a later page fails too, and results stays at 1 from the
        // earlier initial load.
        search.loadAfter(new LoadParams<>(2, 10), found.after(ContentItem::getTitle));
        channel.loadAfter(new LoadParams<>(2, 10), all.after(ChannelItem::getTitle));
        NewsServerRule.waitFor(() -> search.getNetworkState().getValue().getStatus() == NetworkStatus.FAILED
                && channel.getNetworkState().getValue().getStatus() == NetworkStatus.FAILED);
        assertEquals(1, found.results);
        assertEquals(1, all.results);
        restartServer(port);
        search.retry();
        channel.retry();
        // Retry repeats loadAfter with the same key 2. The search page is again n05, n03 and n01,
        // and channel page 2 is n15..n06, so its second title is "plain news 14" and the next key
        // is 3.
        NewsServerRule.waitFor(() -> found.results == 2 && all.results == 2);
        assertEquals(List.of("festival news 5", "festival news 3", "festival news 1"), found.titles);
        assertEquals("plain news 14", all.titles.get(1));
        assertEquals(Integer.valueOf(3), all.nextKey);
        NewsServerRule.waitFor(() -> search.getNetworkState().getValue().getStatus() == NetworkStatus.SUCCESS
                && channel.getNetworkState().getValue().getStatus() == NetworkStatus.SUCCESS);
    }

    @Test
    public void anErrorReplyOnTheFirstOrALaterPageReportsItsCode() {
        // Every request now goes under "missing/", which the server answers with 404, so requests
        // reach the server but get an error reply instead of a connection failure.
        ApiService missing = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(new Gson()))
                .baseUrl(news.server.baseUrl() + "missing/").build().create(ApiService.class);
        CategoryDataSource search = new CategoryDataSource(missing, "festival", SearchType.SEARCH, Runnable::run);
        ItemDataSource channel = new ItemDataSource(missing, Runnable::run);
        Pages<ContentItem> found = new Pages<>();
        Pages<ChannelItem> all = new Pages<>();
        search.loadInitial(new LoadInitialParams<>(10, false), found.initial(ContentItem::getTitle));
        channel.loadInitial(new LoadInitialParams<>(10, false), all.initial(ChannelItem::getTitle));
        for (LiveData<NetworkState> state : List.of(search.getNetworkState(), search.getInitialState(), channel.getNetworkState(), channel.getInitialState())) {
            assertEquals(NetworkStatus.FAILED, status(state));
            // An error reply carries only its HTTP code in the message, unlike the connection
            // failure above.
            assertEquals("error code: 404", state.getValue().getMsg());
        }
        assertEquals(0, found.results + all.results);

        CategoryDataSource sub1 = new CategoryDataSource(missing, "sub1", SearchType.SUBCATEGORY, Runnable::run);
        Pages<ContentItem> pages = new Pages<>();
        // A later page of a subcategory source reports the 404 the same way and delivers no page.
        sub1.loadAfter(new LoadParams<>(2, 10), pages.after(ContentItem::getTitle));
        NewsServerRule.waitFor(() -> sub1.getNetworkState().getValue() != null
                && sub1.getNetworkState().getValue().getStatus() == NetworkStatus.FAILED);
        assertEquals("error code: 404", sub1.getNetworkState().getValue().getMsg());
        assertEquals(0, pages.results);
    }
}
