/*
 * On every launch, makes sure a Username exists and adds one to AcilisSayisiReklam. It then
 * forwards the launch intent's data URI to TopActivity and closes itself.
 */
package com.talravan.king;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class Start extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences("SuperKingUserDataNew", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A missing name gets "Konuk" plus an eight-digit number from 10000000 to 99999999.
        if (prefs.getString("Username", null) == null)
            editor.putString("Username", "Konuk" + (10000000 + new Random().nextInt(90000000)));
        editor.putInt("AcilisSayisiReklam", prefs.getInt("AcilisSayisiReklam", 0) + 1);
        editor.commit();

        startActivity(new Intent(this, TopActivity.class).setData(getIntent().getData()));
        finish();
    }
}
