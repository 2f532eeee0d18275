/*
 * Drives DetailsActivity under Robolectric against the local news server. It covers opening an
 * article from a front page card, the error path for an unknown guid and for a stopped server, the
 * font size dialog and its carry-over to the next article, and an intent with no article. open
 * builds the activity straight from an intent with a guid extra. cardTitled finds a laid-out card
 * by its title.
 */
package ir.ac.fenvoro.uupr.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import ir.ac.fenvoro.uupr.NewsServerRule;
import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.main.MainActivity;
import ir.ac.fenvoro.uupr.models.data.ChannelItem;
import ir.ac.fenvoro.uupr.photoviewer.PhotoViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    /** news 12 of the sample data: a video and two pictures. */
    static final String GUID = "e0000000-0000-4000-8000-000000000012";
    /**
     * The title the server sends for that article; used both to find its card and to check the
     * details screen.
     */
    static final String TITLE = "دانشگاه میزبان نمایشگاه دستاوردهای پژوهشی استان";
    /**
     * The toast text expected whenever loading fails, whatever the cause.
     */
    static final String ERROR = "خطایی در اتصال رخ داد";

    @Rule
    public NewsServerRule news = new NewsServerRule();

    @Test
    public void tappingANewsCardShowsTheArticleAndItsImageOpensThePhotoViewer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = main.findViewById(R.id.fragment_frontpage_rv);
        // The card exists only once the front page reply has been bound, so the test waits for it.
        NewsServerRule.waitFor(() -> cardTitled(rows, TITLE) != null);
        cardTitled(rows, TITLE).performClick();
        // The click only records the started intent; the test builds DetailsActivity from that
        // intent itself.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Checked right after setup, without waiting for any further reply.
        assertEquals(TITLE, details.titleTextView.getText().toString());

        // Picasso hands its images over after a delay, so the clock is moved on while waiting.
        NewsServerRule.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Both the date, which comes with the article reply, and the hero image must be
            // present before the content checks.
            return details.dateTextView.length() > 0 && details.heroImageView.getDrawable() != null;
        });
        assertEquals("۲۴ اردیبهشت ۱۴۰۳ ساعت ۱۱:۰۰", details.dateTextView.getText().toString());
        assertTrue(details.bodyTextView.getText().toString().startsWith("نمایشگاه دستاوردهای پژوهشی استان با حضور"));
        // The loading animation is gone once the article is shown.
        assertEquals(View.GONE, details.animationView.getVisibility());
        // This article carries a video and pictures, so both hints are visible.
        assertEquals(View.VISIBLE, details.videoHint.getVisibility());
        assertEquals(View.VISIBLE, details.galleryHint.getVisibility());

        details.heroImageView.performClick();
        Intent photos = shadowOf(details).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        // The extra holds a ChannelItem whose id is the opened article's guid.
        assertEquals(GUID, photos.<ChannelItem>getParcelableExtra("ir.ac.fenvoro.uupr.photoviewer.picture_list").getId());

        // performIdentifierAction runs the menu item as if it had been tapped.
        details.toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        // The share action starts a chooser, and the actual share intent sits inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a newline, then the body exactly as shown.
        assertEquals(TITLE + "\n" + details.bodyTextView.getText(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unknownGuidOrUnreachableServerShowsTheErrorToastAndLeaves() {
        DetailsActivity unknown = open("e0000000-0000-4000-8000-999999999999");
        // The test waits until the activity finishes itself, which it does after showing the error
        // toast.
        NewsServerRule.waitFor(unknown::isFinishing);
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());

        // Cleared so the second check cannot pass on the first toast.
        ShadowToast.reset();
        // With the server stopped, the next request cannot connect, which exercises the offline
        // branch.
        news.server.stop();
        DetailsActivity offline = open(GUID);
        NewsServerRule.waitFor(offline::isFinishing);
        assertEquals(ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontSizeFromTheDialogReachesTheBodyAtOnceAndTheNextArticle() {
        DetailsActivity first = open(GUID);
        first.toolbar.getMenu().performIdentifierAction(R.id.action_font_size, 0);
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_font_size_seekbar);
        // The dialog opens at 16 when nothing has been changed before.
        assertEquals(16, bar.getProgress());
        bar.setProgress(24);
        // The body takes the new size at once, with no confirm step; the assertion compares
        // progress 24 directly with getTextSize.
        assertEquals(24f, first.bodyTextView.getTextSize(), 0f);

        DetailsActivity next = open("e0000000-0000-4000-8000-000000000001");
        // Waits for the loading animation to go, so the size is checked on the article actually
        // shown.
        NewsServerRule.waitFor(() -> next.animationView.getVisibility() == View.GONE);
        // The second activity starts at 24, so the choice outlives the activity where it was made.
        assertEquals(24f, next.bodyTextView.getTextSize(), 0f);
    }

    @Test
    public void startedWithoutAnArticleTheScreenCloses() {
        // Only create is run, as the activity is expected to mark itself finishing there when the
        // intent has no guid.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class).create().get();
        assertTrue(details.isFinishing());
    }

    private static DetailsActivity open(String guid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("article_guid", guid);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    private static View cardTitled(RecyclerView rows, String title) {
        // Only cards attached as children are searched, so a card scrolled out of view is not
        // found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.view_card_title);
            // contentEquals compares against whatever CharSequence the TextView holds, styled or
            // plain.
            if (text != null && title.contentEquals(text.getText()))
                return rows.getChildAt(i);
        }
        return null;
    }
}
