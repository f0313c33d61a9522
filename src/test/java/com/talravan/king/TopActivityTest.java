/*
 * Checks TopActivity's screens and dialogs against the local GameServer set up in ServerTest. A
 * few tests swap in small HTTP servers that always fail, or restart the server with the offer.
 * Most tests follow the same pattern: start the app with start, wait with waitFor until a view or
 * the server records a change, and then act on a dialog through the helpers shownDialog and click,
 * which let the main looper run. Rows in lists and tables are RelativeLayouts whose TextView
 * children text reads by index.
 */
package com.talravan.king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.widget.TextView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest extends ServerTest {

    /**
     * The assertions read child 0 as the rank, child 2 as the name and child 3 as the score.
     */
    private static String text(View row, int child) {
        return ((TextView) ((RelativeLayout) row).getChildAt(child)).getText().toString();
    }

    @Test
    public void startShowsGuestAndGold() {
        // A saved gold of "2500" is expected to show as "2.5K".
        prefs().edit().putString("Hazine", "2500").commit();
        TopActivity top = start(null);
        String guest = prefs().getString("Username", "");
        assertTrue(guest.startsWith("Konuk"));
        // The shown name is the first nine characters of the guest name plus "...".
        assertEquals(guest.substring(0, 9) + "...", top.usernameView.getText().toString());
        assertEquals("2.5K", top.scoreView.getText().toString());
    }

    @Test
    public void topListFillsAndScrollsToNextTen() {
        TopActivity top = start(null);
        // Rank k+1 sits at child 2k, so 20 children hold the first ten ranks; after scrolling, 24
        // children hold twelve, and child 22 is rank 12.
        waitFor(() -> top.listLayout.getChildCount() == 20);
        View first = top.listLayout.getChildAt(0);
        assertEquals("1.", text(first, 0));
        assertEquals("Mehmet", text(first, 2));
        assertEquals("1.3M", text(first, 3));
        // The configuration change is made only after the server has had a photo request.
        waitFor(() -> server.requests.contains("photo"));
        // What Android calls for a change that does not restart the activity: the list stays shown.
        top.onConfigurationChanged(top.getResources().getConfiguration());
        // The scroll view found after the change is the same object, so the content view was not
        // rebuilt.
        assertEquals(top.scrollView, top.findViewById(R.id.scrollView1));

        // Scrolls well past the bottom; the assertion proves that the list is tall enough to
        // scroll.
        top.scrollView.scrollTo(0, 10000);
        assertTrue(top.scrollView.getScrollY() > 0);
        // What the next frame's draw pass tells the listeners of a scroll.
        ReflectionHelpers.callInstanceMethod(top.scrollView.getViewTreeObserver(), "dispatchOnScrollChanged");
        waitFor(() -> top.listLayout.getChildCount() == 24);
        assertEquals("12.", text(top.listLayout.getChildAt(22), 0));
        assertEquals("Burak", text(top.listLayout.getChildAt(22), 2));
    }

    private static HttpServer failing(int status, String body) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/king/", exchange -> {
            exchange.sendResponseHeaders(status, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        http.start();
        System.setProperty("king.server", "http://127.0.0.1:" + http.getAddress().getPort() + "/king/");
        return http;
    }

    private static AlertDialog shownDialog() {
        // The dialog appears only after the reply arrives on another thread, so this waits for it
        // instead of reading the dialog at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper so that the work the click posts has run before the caller
        // asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void serverFailureDialogRetriesAndCancels() throws IOException {
        // Three failures must all show the same message: an HTTP 500, a 200 whose JSON has only a
        // scamp field, and a 200 whose JSON is cut off.
        String[][] failures = {{"500", ""}, {"200", "{\"scamp\":\"0\"}"}, {"200", "{\"sonuc\":[{\"p\""}};
        for (String[] failure : failures) {
            HttpServer http = failing(Integer.parseInt(failure[0]), failure[1]);
            start(null);
            AlertDialog dialog = shownDialog();
            assertEquals("Something went wrong. Please try again.", shadowOf(dialog).getMessage().toString());
            // The negative button dismisses the dialog without a retry, and the next round then
            // starts against a fresh failing server.
            click(dialog, AlertDialog.BUTTON_NEGATIVE);
            assertFalse(dialog.isShowing());
            http.stop(0);
        }
        HttpServer http = failing(500, "");
        TopActivity top = start(null);
        AlertDialog dialog = shownDialog();
        // The failing server is stopped and king.server points at GameServer again before the
        // retry, so the positive button's new request gets the real top list.
        http.stop(0);
        System.setProperty("king.server", server.url());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> top.listLayout.getChildCount() == 20);
        assertEquals("Mehmet", text(top.listLayout.getChildAt(0), 2));
    }

    @Test
    public void todaysWinnersDialogShowsThreeOrFourRows() {
        start(null);
        // The table's child 0 is the header row, and the player rows follow.
        LinearLayout table = (LinearLayout) shadowOf(shownDialog()).getView();
        assertEquals("Today's top players", text(table.getChildAt(0), 0));
        // Four children: the header and three player rows.
        assertEquals(4, table.getChildCount());
        assertEquals("Olga", text(table.getChildAt(1), 2));
        assertEquals("2.2K", text(table.getChildAt(1), 3));

        // With Username "1012" the table grows to six children, and its last row has rank 10.
        prefs().edit().putString("Username", "1012").commit();
        start(null);
        table = (LinearLayout) shadowOf(shownDialog()).getView();
        assertEquals(6, table.getChildCount());
        assertEquals("10.", text(table.getChildAt(5), 0));
        assertEquals("Burak", text(table.getChildAt(5), 2));
    }

    @Test
    public void signInRegistersAccountAndSignOutClearsUser() {
        TopActivity top = start(null);
        String guest = prefs().getString("Username", "");
        // Tapping scoreLayout opens loginDialog, which shows the sign-in button while no account
        // is signed in.
        top.scoreLayout.performClick();
        assertTrue(top.loginDialog.isShowing());
        assertEquals(View.VISIBLE, top.getSignInButton().getVisibility());
        top.getSignInButton().performClick();
        Intent request = shadowOf(top).getNextStartedActivityForResult().intent;
        // The extras of this result become the signed-in account that the sign-in stub keeps for
        // later calls.
        shadowOf(top).receiveResult(request, TopActivity.RESULT_OK, new Intent()
                .putExtra("id", "g-42").putExtra("displayName", "Deniz Kaya").putExtra("givenName", "Deniz")
                .putExtra("familyName", "Kaya").putExtra("email", "deniz@example.com"));
        waitFor(() -> top.usernameView.getText().toString().equals("Deniz Kay..."));
        // The server links the Google id "g-42" to the guest name that was in use before sign-in.
        assertEquals(guest, server.accounts.get("g-42"));
        assertEquals("Deniz Kaya", prefs().getString("Adim", ""));

        TopActivity again = start(null);
        // The account from the earlier result is still kept, so the new TopActivity reaches
        // signInState 1 and hides the sign-in button.
        waitFor(() -> again.signInState == 1);
        again.scoreLayout.performClick();
        assertEquals(View.GONE, again.getSignInButton().getVisibility());
        // The positive button signs out: Username is removed from the preferences and TopActivity
        // finishes.
        click(again.loginDialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(null, prefs().getString("Username", null));
        assertTrue(again.isFinishing());
        // TopActivity opened with no user name shows none.
        assertEquals("", Robolectric.buildActivity(TopActivity.class).setup().get().usernameView.getText().toString());
    }

    @Test
    public void inviteSharesShortLinkAndLinkAcceptsInvitation() {
        TopActivity top = start(null);
        // The invite button lives in apiButtonsLayout, which must be visible before it can be
        // clicked.
        assertEquals(View.VISIBLE, top.apiButtonsLayout.getVisibility());
        top.findViewById(R.id.invbutton).performClick();
        Intent share = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is a fixed invitation followed by a blank line and top.shortLink.
        assertEquals("Come and play King with me!\n\n" + top.shortLink, share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(top.shortLink.startsWith("https://links.example/"));

        // A link whose superking parameter is 1001 makes the server record 1001 as accepted for
        // the device id set in ServerTest.
        start(Uri.parse("https://links.example/u9DC/?superking=1001"));
        waitFor(() -> "1001".equals(server.acceptedDevices.get("cihaz1")));
    }

    @Test
    public void offerCountsDownBillsUnpaidAndTestPurchaseSetsNoAds() throws IOException {
        // Restarts the server with the no-ads offer, which startServer did not enable.
        server.stop();
        serve(true);
        TopActivity top = start(null);
        // Shortened after start so that the countdown ends well inside waitFor's 15-second limit.
        top.countdownSeconds = 2;
        waitFor(() -> top.offerDialog != null && top.offerDialog.isShowing());
        LinearLayout offer = (LinearLayout) shadowOf(top.offerDialog).getView();
        // The price comes from the billing stub, which formats 0.99 with the default currency
        // format, and the text must read $0.99.
        assertEquals("Play with no ads for $0.99 a month", ((TextView) offer.getChildAt(2)).getText().toString());
        // " X " replaces the countdown when it reaches its end.
        waitFor(() -> top.countdownView.getText().equals(" X "));

        // The billing stub answers every purchase flow with USER_CANCELED, so purchasing returns
        // to false and NoAds stays 0.
        offer.performClick();
        assertTrue(top.purchasing);
        waitFor(() -> !top.purchasing);
        assertEquals(0, prefs().getInt("NoAds", 0));

        // A purchased noads2 is handed to the listener directly, because the billing stub never
        // reports one itself.
        top.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(new Purchase("GPA.1", "tok-1", "noads2", Purchase.PurchaseState.PURCHASED)));
        assertEquals(1, prefs().getInt("NoAds", 0));
        waitFor(() -> server.purchases.size() == 1);
        // The server stores the purchase's product under the key bprd.
        assertEquals("noads2", server.purchases.get(0).get("bprd"));
    }

    @Test
    public void pushedMessageNotifiesAndNewTokenReachesServer() {
        Bundle data = new Bundle();
        data.putString("kampanya", "1");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // The same Bundle gains a body before it is delivered a second time.
        data.putString("gcm.notification.body", "Your gold is waiting");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first notification in the manager is checked, and it must carry the body, the
        // channel named King and an intent that opens Start.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("King", manager.getNotificationChannel(notification.getChannelId()).getName().toString());
        assertEquals("Your gold is waiting", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Start.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The token arrives before any start, and the server must record it under the saved
        // Username once the app starts.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("token-7");
        start(null);
        waitFor(() -> "token-7".equals(server.tokens.get(prefs().getString("Username", ""))));
    }

    @Test
    public void fifthLaunchAsksForRatingAndOpensStore() throws IOException {
        server.stop();
        serve(true);
        // The count is seeded at 4, so the launch started here is the fifth.
        prefs().edit().putInt("AcilisSayisiReklam", 4).commit();
        TopActivity top = start(null);
        waitFor(() -> top.listLayout.getChildCount() == 20);
        // The rating dialog must be the first dialog shown on this run.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertTrue(dialog.isShowing());
        assertEquals("Do you enjoy King? Please rate it in the store.", shadowOf(dialog).getMessage().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(top).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.talravan.king"), store.getData());
        // Accepting the rating request sets OyIstendiX to 1.
        assertEquals(1, prefs().getInt("OyIstendiX", 0));
    }
}
