/*
 * Robolectric tests for the push handler. Each test feeds NotificationService.onMessageReceived a
 * RemoteMessage built from one data key and then reads what reached the shadowed
 * NotificationManager. A body yields exactly one notification on PINNED_NEWS_CHANNEL whose tap
 * opens MainActivity, while messages carrying only other keys post nothing.
 */
package ir.ac.fenvoro.uupr.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import ir.ac.fenvoro.uupr.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    /**
     * JUnit makes a new instance for each test method, so each test creates its own service
     * through Robolectric's create step.
     */
    private final NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
    private final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Each call sends a message whose data holds exactly this one key and value.
     */
    private void receive(String key, String value) {
        Bundle data = new Bundle();
        data.putString(key, value);
        service.onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void messageWithBodyPostsOneNotificationOnPinnedChannelOpeningMain() {
        receive("gcm.notification.body", "اطلاعیه مهم");

        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("PINNED_NEWS_CHANNEL", notification.getChannelId());
        assertEquals("اطلاعیه مهم", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The PendingIntent is unwrapped through its shadow to check which activity it would
        // start.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageWithoutBodyPostsNothing() {
        receive("from", "/topics/PinnedNews");
        // A title without a body is also ignored, so a title alone is not enough to post.
        receive("gcm.notification.title", "عنوان");
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
