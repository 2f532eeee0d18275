package ir.ac.fenvoro.uupr.feedconfigure;

import android.os.Bundle;
import android.support.v7.app.e_2;
import android.support.v7.widget.Toolbar;

import ir.ac.fenvoro.uupr.R;

/**
 * Hosts FeedConfigureFragment in feed_configure_content, under the toolbar from
 * activity_feed_configure.
 */
public final class FeedConfigureActivity extends e_2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_configure);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        android.support.v7.app.a_2 actionBar = h();
        actionBar.b(true);
        actionBar = h();
        actionBar.a(true);

        // A new fragment is created only on a fresh start, not when saved state is present.
        if (savedInstanceState == null) {
            FeedConfigureFragment fragment = new FeedConfigureFragment();
            g().a().a(R.id.feed_configure_content, fragment).c();
        }
    }
}
