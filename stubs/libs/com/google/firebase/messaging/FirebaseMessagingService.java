// Stand-in for Firebase Messaging's FirebaseMessagingService: a plain Service. There is no push
// server; whoever delivers a message (a test, the host) calls onMessageReceived, and a new token
// arrives through onNewToken(String).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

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
