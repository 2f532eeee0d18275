/*
 * Checks under Robolectric that the application starts with its activity injector ready. It then
 * checks that MainActivity, once set up, shows the toolbar, drawer, navigation view and front page
 * fragment. NewsServerRule serves sample news locally for the test's duration, so the activity's
 * network calls have a server to reach.
 */
package ir.ac.fenvoro.uupr;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import ir.ac.fenvoro.uupr.main.MainActivity;
import ir.ac.fenvoro.uupr.main.fragments.FrontpageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public NewsServerRule news = new NewsServerRule();

    @Test
    public void appStartsAndMainActivityShowsToolbarDrawerAndFrontPage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // A non-null injector shows Dagger is wired at application level before any activity needs
        // injection.
        assertNotNull(((App) RuntimeEnvironment.getApplication()).getActivityInjector());

        // setup runs the activity through create, start, post-create, resume and visible, so its
        // layout and first fragment exist.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.findViewById(R.id.toolbar) instanceof Toolbar);
        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertTrue(activity.findViewById(R.id.nav_view) instanceof NavigationView);
        // The fragment is looked up by its container id, so this checks what MainActivity put into
        // main_fragment on start.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof FrontpageFragment);
    }
}
