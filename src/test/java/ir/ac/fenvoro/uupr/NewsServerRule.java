/*
 * A JUnit rule that brackets each test with a local news server. before starts the server on a
 * port the system picks and publishes its base URL in a system property. after stops the server
 * and clears the property. Two static helpers serve tests that drive the main looper by hand:
 * waitFor polls a condition, and cacheImage warms Picasso's memory cache.
 */
package ir.ac.fenvoro.uupr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import newsapi.NewsApiServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the news API stand-in on a free local port and points the app at it (news.api.url),
 * and installs Picasso's provider as the system would from the manifest.
 */
public class NewsServerRule extends ExternalResource {
    /**
     * Path to the JSON file the server serves; fixed for the rule's lifetime.
     */
    private final Path data;
    /**
     * Public so tests can read its base URL or stop it to cut the connection. It is set only once
     * before has run.
     */
    public NewsApiServer server;

    public NewsServerRule() {
        // Relative path, so tests must run with the module root as working directory.
        this(Paths.get("stubs/newsapi/sample-news.json"));
    }

    public NewsServerRule(Path data) {
        this.data = data;
    }

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system pick a free port, so runs do not clash; baseUrl reports the port
        // actually bound.
        server = NewsApiServer.start(data, 0);
        // Set before the test body runs, so anything reading news.api.url during the test sees
        // this server.
        System.setProperty("news.api.url", server.baseUrl());
        // Picasso.get relies on the context this provider records, so the provider must exist
        // before any image is loaded.
        Robolectric.setupContentProvider(PicassoProvider.class, "ir.ac.fenvoro.uupr.com.squareup.picasso");
    }

    @Override
    protected void after() {
        server.stop();
        // Cleared so a later test without the rule cannot pick up a stopped server's address.
        System.clearProperty("news.api.url");
    }

    /** Runs the main looper until the condition holds, as the app's threads answer; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle runs every task already queued on the main looper, where app callbacks land,
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            // The deadline is checked after the condition, so a condition that holds at the last
            // poll still passes.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                // The short pause gives background threads time to post their results to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Puts the image into Picasso's memory cache, as a card that showed it before has done. */
    public static void cacheImage(String url) {
        // A one-element array, so the anonymous callback can change a value the lambda below
        // reads.
        boolean[] done = {false};
        Picasso.get().load(url).fetch(new Callback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(Exception e) {
                // A failed load fails the test from inside Picasso's callback.
                throw new AssertionError(e);
            }
        });
        // Picasso hands its results over after a delay, so the clock is moved on while waiting.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return done[0];
        });
    }
}
