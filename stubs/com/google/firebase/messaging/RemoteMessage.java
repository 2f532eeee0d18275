/* Stand-in for firebase-messaging's RemoteMessage: a message built from its Bundle; the real library is not served here. */
package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * The Bundle holds the message as FCM sends it: the notification's fields under keys starting with
 * "gcm.notification." (the body under "gcm.notification.body").
 */
public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** Null when the message carries no notification key. */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                return new Notification(bundle.getString("gcm.notification.body"));
            }
        }
        return null;
    }

    public static class Notification {
        private final String body;

        private Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
