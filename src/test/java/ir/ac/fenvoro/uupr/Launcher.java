/*
 * Runs the real app under Robolectric against locally served sample news, waits for the drawer and
 * front page to fill, prints their text and saves a PNG of the screen. NewsServerRule starts the
 * server before the test and stops it after. Native graphics mode and a fixed 400x800 dp xhdpi
 * screen let the window be drawn into a bitmap of a known size.
 */
package ir.ac.fenvoro.uupr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.ac.fenvoro.uupr.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The host's part of README's start command (not run by `mvn test`): the news API stand-in with
 * the sample data on a free local port, then the real App and MainActivity under Robolectric as
 * the launcher starts them. Prints what the main screen shows and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class Launcher {
    @Rule
    public NewsServerRule news = new NewsServerRule();

    @Test
    public void start() throws Exception {
        // Uses the package manager's launch intent, so the activity gets the same intent it would
        // from the home screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ir.ac.fenvoro.uupr");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        RecyclerView rows = activity.findViewById(R.id.fragment_frontpage_rv);
        // The drawer menu and the front page list both fill from network replies, so the test
        // waits until each has at least one entry.
        NewsServerRule.waitFor(() -> drawer.size() > 0 && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);

        // Prints the actual base URL, since the port is chosen anew on each run.
        System.out.println("News API: " + news.server.baseUrl());
        System.out.println("Drawer:");
        for (int i = 0; i < drawer.size(); i++)
            System.out.println("  " + drawer.getItem(i).getTitle());
        System.out.println("Front page:");
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each item is bound into a fresh holder instead of read from the list's children, so
            // items outside the visible area are printed too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // firstText gives the row's first non-empty text, or null, which prints as the word
            // null.
            System.out.println("  " + firstText(holder.itemView));
        }

        // Lets the images arrive before the screen is drawn; Picasso hands them on after a delay.
        for (int i = 0; i < 20; i++) {
            // The real sleep lets Picasso's background threads work, while idleFor moves the main
            // looper's clock on. Twenty rounds give about two seconds of each.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view was laid out by setup at the configured screen size. At xhdpi, 400x800 dp
        // gives a bitmap of 800x1600 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Resolved against the working directory; the target directory must already exist, because
        // FileOutputStream does not create it.
        File png = new File("target/main-screen.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }

    /**
     * Depth-first search: a TextView with text returns at once; otherwise each child is tried in
     * order and the first non-null result wins. An empty TextView or any other leaf gives null.
     */
    private static CharSequence firstText(View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0)
            return ((TextView) view).getText();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CharSequence text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null)
                    return text;
            }
        return null;
    }
}
