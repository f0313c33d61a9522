/*
 * Stores each new messaging token as FirebaseToken in the same preferences file that HowToPlay
 * reads its orientation choice from.
 */
package com.talravan.king;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        SharedPreferences.Editor editor = this.getSharedPreferences("SuperKingUserDataNew", MODE_PRIVATE).edit();
        editor.putString("FirebaseToken", s);
        editor.apply();
    }
}
