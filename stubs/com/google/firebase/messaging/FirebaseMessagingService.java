// Stand-in for Firebase Cloud Messaging's service base: the messaging service is not rebuilt
// here; Android starts the subclass and a caller hands it messages and tokens.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    /**
     * Returns null; Firebase's service returns a binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
