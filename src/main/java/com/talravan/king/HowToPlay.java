/*
 * Shows the game rules as a bundled HTML page in a transparent full-screen WebView, picking the
 * page from the device language. onCreate locks portrait, hides the system bars, records the
 * analytics screen name and loads the page, and its visibility listener hides the bars again
 * whenever they reappear. On a configuration change the layout is re-inflated, but the original
 * WebView's parent is put back so the loaded page stays. applyScreenOrientation checks the saved
 * orientation choice against getScreenOrientation before asking for a change, and openUrlStream is
 * a standalone GET helper.
 */
package com.talravan.king;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class HowToPlay extends AppCompatActivity {

    public WebView webView;
    public FirebaseAnalytics firebaseAnalytics;
    public int sdkVersion;

    /**
     * A missing preference reads as the empty string, which takes the portrait branch. An
     * orientation is requested only when the current display rotation does not already match the
     * saved choice.
     */
    public void applyScreenOrientation() {
        SharedPreferences sharedPref = getSharedPreferences("SuperKingUserDataNew", MODE_PRIVATE);
        if (sharedPref.getString("EkranTipi", "").equals("landscape")) {
            if (!getScreenOrientation(this).equals("landscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return;
            }
            return;
        }
        if (!getScreenOrientation(this).equals("portrait")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Returns a buffered body stream only for an HTTP 200 reply within the 20-second connect and
     * read limits. Any other status, and any exception including a malformed URL, yields null, so
     * callers must check for null and close the stream they get.
     */
    public InputStream openUrlStream(String string) {
        InputStream stream = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) (new URL(string)).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                stream = new BufferedInputStream(connection.getInputStream());
            }
        } catch (Exception e) {
        }
        return stream;
    }

    /**
     * Decides by display rotation, not by width and height. ROTATION_90 or ROTATION_270 gives
     * "landscape", and ROTATION_0 or ROTATION_180 gives "portrait".
     */
    public String getScreenOrientation(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = display.getRotation();
        return rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180 ? "landscape" : "portrait";
    }

    /**
     * Its View parameter fits the signature of a layout click handler. It runs the default back
     * handling, which finishes this screen.
     */
    public void GeriDon(View view) {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.setContentView(R.layout.activity_howtoplay);
        // The layout inflated above has a new WebView that loads nothing; the page that onCreate
        // loaded stays shown.
        this.setContentView((View) this.webView.getParent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced before the layout is set, whatever orientation the user saved.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_howtoplay);
        this.sdkVersion = Build.VERSION.SDK_INT;
        this.getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = this.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Re-enter immersive mode when the system bars come back
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }

            }
        });
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.firebaseAnalytics.setCurrentScreen(this, "King-HowToPlay", null);
        // The hardware volume keys adjust media volume here.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.webView = this.findViewById(R.id.webView1);
        // A transparent background lets the layout behind the WebView show through the page.
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        // Only the language code is compared, so pt_BR and pt_PT both load the Portuguese page,
        // while a language such as de falls back to English.
        if (Locale.getDefault().getLanguage().equals("tr")) {
            this.webView.loadUrl("file:///android_asset/oyunkurallari_tr.html");
        } else if (Locale.getDefault().getLanguage().equals("ru")) {
            this.webView.loadUrl("file:///android_asset/oyunkurallari_ru.html");
        } else if (Locale.getDefault().getLanguage().equals("pt")) {
            this.webView.loadUrl("file:///android_asset/oyunkurallari_pt.html");
        } else {
            this.webView.loadUrl("file:///android_asset/oyunkurallari_en.html");
        }
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
