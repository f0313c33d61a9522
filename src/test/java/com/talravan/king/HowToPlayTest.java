/*
 * Checks which rules page HowToPlay's WebView loads: the Turkish asset for a "tr" default locale
 * and the English one otherwise. Also checks that the page stays loaded after
 * onConfigurationChanged.
 */
package com.talravan.king;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowToPlayTest {
    /**
     * Captured when the test instance is built, before any test changes the JVM-wide default, and
     * restored after each test.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    private static String pageFor(String language) {
        // Set before the activity is built because the page is picked during setup; any language
        // but "tr" is expected to get English.
        Locale.setDefault(new Locale(language));
        HowToPlay howToPlay = Robolectric.buildActivity(HowToPlay.class).setup().get();
        return shadowOf(howToPlay.webView).getLastLoadedUrl();
    }

    @Test
    public void loadsRulesInDeviceLanguageElseEnglish() {
        assertEquals("file:///android_asset/oyunkurallari_tr.html", pageFor("tr"));
        assertEquals("file:///android_asset/oyunkurallari_en.html", pageFor("de"));
    }

    @Test
    public void rulesStayShownAfterAConfigurationChangeItHandles() {
        HowToPlay howToPlay = Robolectric.buildActivity(HowToPlay.class).setup().get();
        // What Android calls for a change that does not restart the activity.
        howToPlay.onConfigurationChanged(howToPlay.getResources().getConfiguration());
        WebView shown = howToPlay.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/oyunkurallari_en.html", shadowOf(shown).getLastLoadedUrl());
    }
}
