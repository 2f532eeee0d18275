/* Stand-in for firebase-messaging's FirebaseMessagingService: a Service whose message hooks subclasses override; the real library is not served here. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** No push service delivers messages here; a caller hands a RemoteMessage to onMessageReceived itself. */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
