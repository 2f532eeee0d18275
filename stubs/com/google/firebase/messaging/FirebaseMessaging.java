/* Stand-in for firebase-messaging's FirebaseMessaging: no push service runs here; the real library is not served here. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** There is no push service to subscribe with, so this does nothing; no message arrives by topic. */
    public void subscribeToTopic(String topic) {
    }
}
