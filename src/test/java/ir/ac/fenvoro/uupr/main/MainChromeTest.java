/*
 * Exercises the chrome around MainActivity's content against the stub news server. That covers the
 * drawer filled from loaded categories, its navigation to fragments and the about screen, and the
 * header's weekday and Persian date. It also covers the toolbar menu's spans and channel mode,
 * back closing the drawer, and the absence of an update dialog when versions match. Looper idling
 * and NewsServerRule.waitFor let loading, fragment transactions and drawer motion finish before
 * assertions. SharedPreferences written before launch set the stored state the activity reads at
 * start.
 */
package ir.ac.fenvoro.uupr.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.icu.util.ULocale;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.Gravity;
import android.view.Menu;
import android.widget.TextView;

import ir.ac.fenvoro.uupr.NewsServerRule;
import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.about.AboutActivity;
import ir.ac.fenvoro.uupr.helper.CustomTypefaceSpan;
import ir.ac.fenvoro.uupr.main.fragments.ChannelFragment;
import ir.ac.fenvoro.uupr.main.fragments.FrontpageFragment;
import ir.ac.fenvoro.uupr.main.fragments.SubcategoryFragment;
import ir.ac.fenvoro.uupr.models.CategoriesViewModel;
import ir.ac.fenvoro.uupr.models.data.Category;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainChromeTest {
    @Rule
    public NewsServerRule news = new NewsServerRule();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerListsCategoriesOpensTheirPagesAndHeaderShowsPersianToday() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        Menu drawer = nav.getMenu();
        // The drawer stays empty until categories arrive from the server.
        NewsServerRule.waitFor(() -> drawer.size() > 0);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawer.size(); i++)
            titles.add(drawer.getItem(i).getTitle().toString());
        // Home comes first and about last, with each category followed by its subcategories in
        // between.
        assertEquals(Arrays.asList("خانه", "اخبار دانشگاه", "آموزشی", "پژوهشی", "فرهنگی",
                "دانشکده‌ها", "دانشکده ادبیات و علوم انسانی", "دانشکده اقتصاد و مدیریت", "دانشکده شیمی",
                "اطلاعیه‌ها", "دانشجویی", "همایش‌ها", "ورزش و سلامت", "مسابقات ورزشی", "سلامت", "درباره"), titles);

        // The categories emitted again rebuild the drawer instead of adding to it.
        CategoriesViewModel categories = ViewModelProviders.of(activity, activity.getViewModelFactory()).get(CategoriesViewModel.class);
        ((MutableLiveData<List<Category>>) categories.getCategories()).setValue(categories.getCategories().getValue());
        assertEquals(titles.size(), drawer.size());

        // A category and a subcategory each open their SubcategoryFragment; home brings the front page back.
        String[] guids = {"c1000000-0000-4000-8000-000000000002", "5b030000-0000-4000-8000-000000000002"};
        // These indexes count every entry from home, so they shift whenever the stub's categories
        // change.
        int[] rows = {5, 11};
        for (int k = 0; k < 2; k++) {
            drawer.performIdentifierAction(drawer.getItem(rows[k]).getItemId(), 0);
            // Fragment transactions are posted, so the looper is idled before the fragment is
            // looked up.
            idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
            assertTrue(shown instanceof SubcategoryFragment);
            assertEquals(guids[k], shown.getArguments().getString(SubcategoryFragment.ARG_GUID));
        }
        drawer.performIdentifierAction(drawer.getItem(0).getItemId(), 0);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof FrontpageFragment);
        // The last entry starts AboutActivity rather than swapping a fragment.
        drawer.performIdentifierAction(drawer.getItem(drawer.size() - 1).getItemId(), 0);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Header: today's weekday and Persian date, checked against ICU's Persian calendar.
        android.icu.util.Calendar persian = android.icu.util.Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        persian.setTime(new Date());
        String date = persian.get(android.icu.util.Calendar.DAY_OF_MONTH) + "/"
                + (persian.get(android.icu.util.Calendar.MONTH) + 1) + "/" + persian.get(android.icu.util.Calendar.YEAR);
        // ICU numbers weekdays from 1 for Sunday, so the array starts with Sunday's name and the
        // index is one less.
        String[] weekdays = {"یک شنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنج شنبه", "جمعه", "شنبه"};
        String weekday = weekdays[persian.get(android.icu.util.Calendar.DAY_OF_WEEK) - 1];
        assertEquals(weekday, ((TextView) nav.getHeaderView(0).findViewById(R.id.nav_header_day)).getText().toString());
        assertEquals(persianDigits(date), ((TextView) nav.getHeaderView(0).findViewById(R.id.nav_header_date)).getText().toString());
    }

    /** Runs the drawer's slide frame by frame, as nothing draws frames here. */
    private static void animate(DrawerLayout drawer) {
        // Runs sixty 16-millisecond steps, about 960 ms in all, each followed by computeScroll to
        // advance the drawer's settling. The final idle runs anything posted when the drawer
        // stops.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        idle();
    }

    private static String persianDigits(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray())
            out.append(Character.isDigit(c) ? (char) ('\u06f0' + c - '0') : c);
        return out.toString();
    }

    @Test
    public void menuInVazirWithStoredChannelModeBackClosesDrawerFirstAndNoUpdateForSameVersion() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flags are in place when the activity reads them at
        // creation. The channel flag is why ChannelFragment takes the place of the front page.
        app.getSharedPreferences("CHANNEL", Context.MODE_PRIVATE).edit().putBoolean("ENABLED", true).commit();
        app.getSharedPreferences("TOUR", Context.MODE_PRIVATE).edit().putBoolean("MAIN", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof ChannelFragment);

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Expects three toolbar items, each title a Spanned carrying exactly one
        // CustomTypefaceSpan.
        assertEquals(3, menu.size());
        for (int i = 0; i < 3; i++) {
            Spanned title = (Spanned) menu.getItem(i).getTitle();
            assertEquals(1, title.getSpans(0, title.length(), CustomTypefaceSpan.class).length);
        }
        assertTrue(menu.findItem(R.id.action_channel_mode).isChecked());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        animate(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // With the drawer open, back only closes it and the activity keeps running.
        activity.onBackPressed();
        animate(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        Menu entries = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Filled drawer entries show the server has answered. The extra second gives any update
        // check time to raise a dialog before its absence is asserted.
        NewsServerRule.waitFor(() -> entries.size() > 0);
        long end = System.currentTimeMillis() + 1000;
        NewsServerRule.waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
