/*
 * Opens PhotoViewActivity the way a channel row does: channel mode is switched on in preferences,
 * MainActivity is started and the first row's image is tapped. The intent it started goes through
 * a parcel round trip into a new viewer. The data holds one item with one video and two pictures,
 * which the viewer shows as three pages, video first. Tests cover paging with title, subtitle and
 * caption, the fading chrome, the video page opening VideoPlayerActivity fullscreen, and
 * downloading the current medium through DownloadManager, including the permission request. idle
 * advances the main looper's clock so delayed work runs.
 */
package ir.ac.fenvoro.uupr.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;

import ir.ac.fenvoro.uupr.NewsServerRule;
import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.main.MainActivity;
import ir.ac.fenvoro.uupr.videoplayer.VideoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/** The photo viewer and video player, opened as a channel row's image opens them, on an item with one video and two pictures. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    @Rule
    public NewsServerRule news = new NewsServerRule(data());

    private static Path data() {
        try {
            Path file = Files.createTempFile("media-news", ".json");
            file.toFile().deleteOnExit();
            // Single quotes keep the JSON literal readable and are swapped for double quotes
            // before writing. There are no categories and a single item n1.
            return Files.write(file, ("{'currentVersion':'1.0','categories':[],'news':[{'id':'n1','subCategoryId':'s1','title':'Fair',"
                    + "'content':'<p>x</p>','dateTime':'2024-05-13T11:00:00','views':3,"
                    + "'pictures':[{'path':'/media/a.png','caption':'Stands'},{'path':'/media/b.png','caption':'Guests'}],"
                    + "'videos':[{'path':'/media/v.mp4','thumbnail':'/media/v-thumb.png','title':'Report'}]}]}")
                    .replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write surfaces as an AssertionError while the rule field is being
            // initialised.
            throw new AssertionError(e);
        }
    }

    /** The intent as the system hands it on: written to a parcel and read back. */
    private static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        // The intent is marshalled as a real delivery would marshal it, so its parcelable extra
        // must survive being written and read.
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return intent;
    }

    private static void idle(long ms) {
        // Runs every main-looper task due within the given time, so animations and delayed posts
        // finish; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Channel mode, then a tap on the row's image, as a user opens the viewer. */
    private static PhotoViewActivity openViewer() {
        // The preference is committed before MainActivity starts, so the activity opens in channel
        // mode without the toolbar toggle.
        RuntimeEnvironment.getApplication().getSharedPreferences("CHANNEL", Context.MODE_PRIVATE).edit().putBoolean("ENABLED", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a laid-out child because the click must reach a real row; getChildAt(0) is the
        // row for n1, the only item.
        NewsServerRule.waitFor(() -> main.findViewById(R.id.fragment_list_rv) != null
                && ((RecyclerView) main.findViewById(R.id.fragment_list_rv)).getChildCount() > 0);
        ((RecyclerView) main.findViewById(R.id.fragment_list_rv)).getChildAt(0).findViewById(R.id.item_channel_image).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer is built from the parcelled intent, not the one MainActivity started.
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, delivered(intent)).setup().get();
        idle(0);
        return viewer;
    }

    private static View page(PhotoViewActivity viewer, int index) {
        return viewer.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static String shown(PhotoViewActivity viewer) {
        // Joins title, subtitle and caption, e.g. "Fair ۱/۳ Report": the item title, the page
        // position over the count in Persian digits, and the medium's caption, which is the
        // video's title on page one.
        return viewer.toolbar.getTitle() + " " + viewer.toolbar.getSubtitle() + " " + viewer.caption.getText();
    }

    @Test
    public void viewerPagesVideoThenPicturesAndTogglesChromeAndLeavesOnBack() {
        PhotoViewActivity viewer = openViewer();
        assertEquals(3, viewer.mViewPager.getAdapter().getCount());
        assertEquals("Fair ۱/۳ Report", shown(viewer));

        // a tap on the photo fades toolbar and caption out, a second one brings them back
        page(viewer, 0).findViewById(R.id.photo_view).performClick();
        // 600 ms lets the fade finish; an alpha sum of 0 means toolbar and caption are both
        // hidden, and 2 below means both are shown again.
        idle(600);
        assertEquals(0f, viewer.toolbar.getAlpha() + viewer.caption.getAlpha(), 0f);
        page(viewer, 0).findViewById(R.id.photo_view).performClick();
        idle(600);
        assertEquals(2f, viewer.toolbar.getAlpha() + viewer.caption.getAlpha(), 0f);

        ViewPager pager = viewer.mViewPager;
        pager.beginFakeDrag();
        // A drag left by 70% of the width goes past halfway, so the pager settles on the next page
        // once the drag ends and the looper runs.
        pager.fakeDragBy(-0.7f * pager.getWidth());
        pager.endFakeDrag();
        idle(1000);
        assertEquals("Fair ۲/۳ Stands", shown(viewer));
        // Jumping straight to the third page shows the second picture's caption.
        pager.setCurrentItem(2);
        idle(0);
        assertEquals("Fair ۳/۳ Guests", shown(viewer));

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoPageShowsThumbnailThenPlayButtonWhichOpensThePlayerFullscreen() {
        PhotoViewActivity viewer = openViewer();
        View video = page(viewer, 0);
        // The video page first loads its thumbnail; the play button stays hidden then and appears
        // 500 ms later.
        NewsServerRule.waitFor(() -> ((ImageView) video.findViewById(R.id.photo_view)).getDrawable() != null);
        assertEquals(View.GONE, video.findViewById(R.id.play_button).getVisibility());
        idle(500);
        assertEquals(View.VISIBLE, video.findViewById(R.id.play_button).getVisibility());

        video.findViewById(R.id.play_button).performClick();
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        // The player is built from the parcelled intent the play button started.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, delivered(intent)).setup().get();
        BetterVideoPlayer bvp = player.findViewById(R.id.bvp);
        assertEquals(media("v.mp4"), shadowOf((VideoView) bvp.getChildAt(0)).getVideoURIString());
        assertEquals("Report", bvp.getToolbar().getTitle());
        // The system UI flags are still 0 right after setup; after 400 ms fullscreen and
        // hide-navigation are both set, and the mask ignores any other flags.
        assertEquals(0, bvp.getSystemUiVisibility());
        idle(400);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                bvp.getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));

        // back in the viewer, still on page one: it leaves as usual
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    private static DownloadManager downloads(PhotoViewActivity viewer) {
        return (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The one request the DownloadManager holds. */
    private static ShadowRequest onlyRequest(PhotoViewActivity viewer) {
        // Queries every download and asserts there is exactly one, then looks up its shadow
        // request by the row's id.
        Cursor queued = downloads(viewer).query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        return shadowOf(shadowOf(downloads(viewer)).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))));
    }

    private String media(String name) {
        // The media URL is the API base with its path swapped for the media path, which is how the
        // item's relative paths resolve.
        return news.server.baseUrl().replace("/api/v1/", "/media/" + name);
    }

    @Test
    public void downloadWithoutPermissionAsksAndExplainsADenialOrDownloadsOnceGranted() {
        PhotoViewActivity viewer = openViewer();
        // Without the storage permission the download action requests it and enqueues nothing.
        viewer.toolbar.getMenu().performIdentifierAction(R.id.action_download_media, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertEquals(0, downloads(viewer).query(new DownloadManager.Query()).getCount());

        viewer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // A denial shows the explanation toast and still enqueues nothing.
        assertEquals(viewer.getString(R.string.download_permission_explanation), ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads(viewer).query(new DownloadManager.Query()).getCount());

        // The permission is granted on the application as well as in the result, so any check the
        // viewer makes then passes too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // Once granted, the medium of the current page is enqueued, here the video on page one.
        assertEquals(media("v.mp4"), onlyRequest(viewer).getUri().toString());
    }

    @Test
    public void downloadWithPermissionEnqueuesTheCurrentMediumIntoPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoViewActivity viewer = openViewer();
        // Page three is the second picture, so b.png is the medium enqueued.
        viewer.mViewPager.setCurrentItem(2);
        viewer.toolbar.getMenu().performIdentifierAction(R.id.action_download_media, 0);

        ShadowRequest request = onlyRequest(viewer);
        assertEquals(media("b.png"), request.getUri().toString());
        String saved = request.getDestination().getPath();
        // The destination lies under the public Pictures directory, in a fixed subfolder, keeping
        // the file's own name.
        assertTrue(saved, saved.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        assertTrue(saved, saved.endsWith("/Sample Academy/b.png"));
    }
}
