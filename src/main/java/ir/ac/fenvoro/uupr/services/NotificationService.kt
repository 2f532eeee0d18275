/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a system
 * notification that opens MainActivity. onMessageReceived filters the message and passes its body
 * to showNotification, which builds the notification on the PINNED_NEWS_CHANNEL channel.
 */
package ir.ac.fenvoro.uupr.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.main.MainActivity

class NotificationService : FirebaseMessagingService() {

    private fun showNotification(body: String?) {
        // A message without body text shows nothing.
        if (body == null) return

        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the pending intent fire only once. With CLEAR_TOP, activities above
        // an existing MainActivity are closed.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, "PINNED_NEWS_CHANNEL")
                .setSmallIcon(R.drawable.web_hi_res_512)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same ID does nothing, so this can
            // run on every notification.
            val channel = NotificationChannel("PINNED_NEWS_CHANNEL",
                    "اخبار مهم",
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed ID 0 means each new notification replaces the one still shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        if (remoteMessage?.notification != null) {
            showNotification(remoteMessage.notification?.body)
        }
    }

    /**
     * Token refreshes are ignored.
     */
    override fun onNewToken(token: String?) {}
}
