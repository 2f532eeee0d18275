/*
 * Checks how FeedConfigStore keeps the user's feed list. With nothing saved, it yields fourteen
 * built-in entries, with only the first three enabled. A saved config reads back with its own
 * order, names and flags. loadEnabledUuids turns the enabled keys into category ids in config
 * order.
 */
package ir.ac.fenvoro.uupr.feedconfigure;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FeedConfigStoreTest {
    /**
     * Category ids expected from loadEnabledUuids for the literature and finance keys.
     */
    private static final String LITERATURE = "07908419-1bb4-d356-f479-39e738de3039";
    private static final String FINANCE = "6aed5139-9361-f791-6f7c-39e738de303b";
    /**
     * Each Robolectric test gets a fresh application, so the store starts empty in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withNothingStoredEveryEntryInOrderWithLatestLiteratureAndFinanceOn() {
        JsonArray config = FeedConfigStore.loadConfig(context);

        assertEquals(Arrays.asList("latest", "literature", "finance", "chemistry", "vet", "sports", "science",
                "engineering", "engineering_khoi", "agriculture", "natural_resources", "architecture", "computer",
                "bakeri"), FeedConfigStore.readStringValues(config, "key"));
        assertEquals("آخرین اخبار", FeedConfigStore.readStringValues(config, "name").get(0));
        assertEquals(Arrays.asList(true, true, true, false, false, false, false, false, false, false, false, false,
                false, false), FeedConfigStore.readEnabledStates(config));
        // latest is enabled but gives no id, so only the two category ids come out, in config
        // order.
        assertEquals(Arrays.asList(LITERATURE, FINANCE), FeedConfigStore.loadEnabledUuids(context));
    }

    @Test
    public void storedConfigKeepsItsOrderAndEnabledIdsAreNeverEmpty() {
        // The three lists run in parallel: entry i takes its key, name and enabled flag from index
        // i.
        FeedConfigStore.saveConfig(context, Arrays.asList("finance", "latest", "literature", "chemistry"),
                Arrays.asList("f", "l", "a", "c"), Arrays.asList(true, true, true, false));
        JsonArray config = FeedConfigStore.loadConfig(context);

        assertEquals(Arrays.asList("finance", "latest", "literature", "chemistry"), FeedConfigStore.readStringValues(config, "key"));
        assertEquals(Arrays.asList("f", "l", "a", "c"), FeedConfigStore.readStringValues(config, "name"));
        assertEquals(Arrays.asList(true, true, true, false), FeedConfigStore.readEnabledStates(config));
        // Ids follow the saved order, finance before literature, and latest again gives none.
        assertEquals(Arrays.asList(FINANCE, LITERATURE), FeedConfigStore.loadEnabledUuids(context));

        FeedConfigStore.saveConfig(context, Arrays.asList("latest", "literature"), Arrays.asList("l", "a"), Arrays.asList(true, false));
        // With only latest enabled there is no category id, and the store returns a one-element
        // list rather than an empty one.
        assertEquals(Collections.singletonList(""), FeedConfigStore.loadEnabledUuids(context));
    }
}
