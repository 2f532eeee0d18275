/*
 * Serves sample data whose version is raised above the app's, so MainActivity offers an update.
 * The test then checks the dialog's message and that its positive button opens the download link
 * as a view intent. The rule takes the modified data file when it is constructed, so the file is
 * written as the test instance is created.
 */
package ir.ac.fenvoro.uupr.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import ir.ac.fenvoro.uupr.NewsServerRule;
import ir.ac.fenvoro.uupr.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The news server's current version (2.0) differs from the app's R.string.version (1.0). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public NewsServerRule news = new NewsServerRule(newerVersionData());

    /**
     * Copies the sample news data into a temporary file deleted at JVM exit, raising the version
     * field. The replace needs the exact text, spacing included; without a match the copy keeps
     * the old version and no dialog appears. IOException becomes AssertionError because a field
     * initializer can't throw a checked exception.
     */
    private static Path newerVersionData() {
        try {
            String sample = new String(Files.readAllBytes(Paths.get("stubs/newsapi/sample-news.json")), StandardCharsets.UTF_8);
            Path data = Files.createTempFile("newer-version", ".json");
            data.toFile().deleteOnExit();
            Files.write(data, sample.replace("\"currentVersion\": \"1.0\"", "\"currentVersion\": \"2.0\"").getBytes(StandardCharsets.UTF_8));
            return data;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void newerVersionShowsDialogWhoseYesOpensTheUpdateUrl() {
        // The tour flag is committed before launch, so the stored state is in place when the
        // activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("TOUR", Context.MODE_PRIVATE).edit().putBoolean("MAIN", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after the server's version arrives, so the test waits for it.
        NewsServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.update_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's posted work start the activity before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The expected link carries the stub server's port, which the rule picks for each run.
        assertEquals("http://127.0.0.1:" + news.server.port() + "/download/uupr-latest.apk", open.getDataString());
    }
}
