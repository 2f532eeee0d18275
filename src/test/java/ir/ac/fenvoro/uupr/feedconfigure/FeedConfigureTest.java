/*
 * Drives the feed configuration screen under Robolectric, through the real activity and through
 * FeedConfigureAdapter built directly. It checks that switching, dragging and swiping rows keep
 * each row's key, title and switch together, both on screen and in what FeedConfigStore persists.
 * Activity tests read rows back from the visible list. Adapter tests call the same onItemMove and
 * onItemDismiss callbacks a drag or swipe would, then reload the stored JSON, so every change must
 * reach the store as it happens.
 */
package ir.ac.fenvoro.uupr.feedconfigure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.ac.fenvoro.uupr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedConfigureTest {
    /**
     * Builds the activity through setup, then drains the main looper so posted layout and binding
     * work has run. The list is taken as the first child of the content container, so nothing may
     * precede it there.
     */
    private static RecyclerView open() {
        FeedConfigureActivity activity = Robolectric.buildActivity(FeedConfigureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.feed_configure_content)).getChildAt(0);
    }

    /**
     * Renders the first count rows as one line each, title then on or off.
     * findViewHolderForAdapterPosition finds only rows that are laid out, so count must not exceed
     * what fits on screen.
     */
    private static String rows(RecyclerView rv, int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            out.append(((TextView) row.findViewById(R.id.feed_configure_title)).getText())
                    .append(((SwitchCompat) row.findViewById(R.id.feed_configure_checkbox)).isChecked() ? " on\n" : " off\n");
        }
        return out.toString();
    }

    /**
     * Sends one touch event with both times set to now, recycles it, then idles the looper so
     * ItemTouchHelper reacts before the next event arrives.
     */
    private static void touch(RecyclerView rv, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        rv.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void flipMoveAndReopenKeepsOrderAndStateAndReachesEnabledIds() {
        RecyclerView rv = open();
        // Row 3 is chemistry, off by default: switch it on, then drag it by its handle above finance.
        rv.getChildAt(3).findViewById(R.id.feed_configure_checkbox).performClick();
        View handle = rv.getChildAt(3).findViewById(R.id.feed_configure_handle);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        // The handle's top is relative to its row, so the row's top is added to get list
        // coordinates.
        float y = rv.getChildAt(3).getTop() + handle.getTop() + handle.getHeight() / 2f;
        int height = rv.getChildAt(3).getHeight();
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        // Moving up in 10-pixel steps to one step past a full row height carries the row over
        // finance. For a 100-pixel row that is 11 moves, ending 110 pixels above the start.
        for (int dy = 10; dy <= height + 10; dy += 10)
            touch(rv, MotionEvent.ACTION_MOVE, x, y - dy);
        touch(rv, MotionEvent.ACTION_UP, x, y - height - 10);
        String expected = "آخرین اخبار on\nدانشکده ادبیات و علوم انسانی on\nدانشکده شیمی on\n"
                + "دانشکده اقتصاد و مدیریت on\nدانشکده دامپزشکی off\n";
        assertEquals(expected, rows(rv, 5));

        // A fresh activity sees only what was stored, so matching rows prove the order and
        // switches were saved.
        assertEquals(expected, rows(open(), 5));
        // Four rows are on but three ids come back, so the latest row adds none; the ids follow
        // the moved order.
        assertEquals(Arrays.asList("07908419-1bb4-d356-f479-39e738de3039", "22d7afcc-0db9-df18-737b-39e738de303c",
                "6aed5139-9361-f791-6f7c-39e738de303b"), FeedConfigStore.loadEnabledUuids(rv.getContext()));
    }

    @Test
    public void adjacentMovesKeepEachRowsKeyNameAndSwitchTogether() {
        Context context = RuntimeEnvironment.getApplication();
        // The listener does nothing, as no handle is touched here.
        FeedConfigureAdapter adapter = new FeedConfigureAdapter(context, holder -> { });
        // As ItemTouchHelper reports a drag: literature (on) down three rows, bakeri (off) up one.
        adapter.onItemMove(1, 2);
        // Three adjacent swaps walk literature from row 1 to row 4, while finance, chemistry and
        // vet each move up one.
        adapter.onItemMove(2, 3);
        adapter.onItemMove(3, 4);
        adapter.onItemMove(13, 12);

        JsonArray stored = FeedConfigStore.loadConfig(context);
        assertEquals(Arrays.asList("latest", "finance", "chemistry", "vet", "literature", "sports", "science",
                "engineering", "engineering_khoi", "agriculture", "natural_resources", "architecture", "bakeri", "computer"),
                FeedConfigStore.readStringValues(stored, "key"));
        List<String> on = Arrays.asList("latest", "literature", "finance");
        FrameLayout parent = new FrameLayout(context);
        // Each stored entry must carry the name and switch state of its key, and a holder bound at
        // the same position must show the same, so adapter and store agree row for row.
        for (int i = 0; i < stored.size(); i++) {
            JsonObject item = stored.get(i).getAsJsonObject();
            String key = item.get("key").getAsString();
            // The latest entry has a fixed title; faculty titles come from the key's id.
            String name = "latest".equals(key) ? "آخرین اخبار" : FeedConfigStore.titleForUuid(FeedConfigStore.uuidForKey(key));
            assertEquals(name, item.get("name").getAsString());
            assertEquals(on.contains(key), item.get("val").getAsBoolean());
            FeedConfigureAdapter.FeedConfigureViewHolder row = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(row, i);
            assertEquals(name, row.getTitleView().getText().toString());
            assertEquals(on.contains(key), row.getCheckboxView().isChecked());
        }
    }

    @Test
    public void dismissingARowTakesItsNameAndSwitchAlongWithItsKey() {
        Context context = RuntimeEnvironment.getApplication();
        FeedConfigureAdapter adapter = new FeedConfigureAdapter(context, holder -> { });
        // As ItemTouchHelper reports a swipe on literature (row 1), then a drag of finance down a row.
        adapter.onItemDismiss(1);
        assertEquals(13, adapter.getItemCount());
        // With literature gone, finance is row 1 and chemistry row 2. This swap puts finance at
        // index 2 and leaves chemistry, still off, at index 1.
        adapter.onItemMove(1, 2);

        JsonArray stored = FeedConfigStore.loadConfig(context);
        JsonObject finance = stored.get(2).getAsJsonObject();
        assertEquals(13, stored.size());
        assertEquals("finance", finance.get("key").getAsString());
        assertEquals(FeedConfigStore.titleForUuid(FeedConfigStore.uuidForKey("finance")), finance.get("name").getAsString());
        assertTrue(finance.get("val").getAsBoolean());
        assertFalse(stored.get(1).getAsJsonObject().get("val").getAsBoolean());
    }
}
