/*
 * Base class for tests that run the app end to end against a local GameServer. Before each test it
 * starts a server without the offer, puts the server's url in the king.server system property and
 * sets the device's ANDROID_ID; after each test it stops the server. Subclasses seed and read the
 * preferences through prefs, launch through start, which runs Start and follows it into
 * TopActivity, and use waitFor to let the main looper and other threads make progress until a
 * condition holds.
 */
package com.talravan.king;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.GameServer;

// Runs the app from Start against the stand-in game server on 127.0.0.1.
public abstract class ServerTest {
    protected GameServer server;

    @Before
    public void startServer() throws IOException {
        serve(false);
        // The device id "cihaz1" is what the invite test later expects the server to record as the
        // accepting device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "cihaz1");
    }

    // Starts the stand-in server, with or without the no-ads offer, and points the app at it.
    protected void serve(boolean offer) throws IOException {
        server = new GameServer(offer);
        // Each call replaces the field, so a test that calls serve again stops the earlier server
        // first, as the offer tests do.
        System.setProperty("king.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected SharedPreferences prefs() {
        // The tests both seed and read the preferences file named "SuperKingUserDataNew".
        return RuntimeEnvironment.getApplication().getSharedPreferences("SuperKingUserDataNew", Context.MODE_PRIVATE);
    }

    protected TopActivity start(Uri link) {
        // A null link starts Start with an intent that carries no data.
        Start start = Robolectric.buildActivity(Start.class, new Intent().setData(link)).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        // Start must go straight to TopActivity; any other next activity fails the test here.
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TopActivity.class, next).setup().get();
    }

    protected static void waitFor(BooleanSupplier done) {
        // Waits at most 15 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round runs 50 ms of main-looper time and then sleeps 20 ms of real time, so
            // that work on other threads, such as the server's replies, can arrive.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
