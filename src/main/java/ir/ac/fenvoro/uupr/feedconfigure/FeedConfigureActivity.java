/*
 * Hosts the feed configuration screen. It sets the layout, installs the toolbar as the action bar
 * with an up arrow, and adds a FeedConfigureFragment into the content container.
 */
package ir.ac.fenvoro.uupr.feedconfigure;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import ir.ac.fenvoro.uupr.R;

public final class FeedConfigureActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_configure);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar comes from the toolbar set just above, so it is present here.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // Only a fresh start adds the fragment. On recreation the fragment manager restores the
        // one already added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            FeedConfigureFragment fragment = new FeedConfigureFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.feed_configure_content, fragment).commit();
        }
    }
}
