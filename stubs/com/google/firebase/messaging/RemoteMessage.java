// Stand-in for Firebase Cloud Messaging's RemoteMessage: a pushed message whose notification
// body is under "gcm.notification.body"; a data-only message, with no "gcm.notification." key,
// has no notification.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    /**
     * Builds a new Notification on every call, where Firebase keeps one.
     */
    public Notification getNotification() {
        for (String key : data.keySet())
            if (key.startsWith("gcm.notification."))
                return new Notification(data.getString("gcm.notification.body"));
        return null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
