/*
 * Runs the leaderboard screen. It restores the player from shared preferences, builds the score
 * badge and pages the top-user list in from the server as the user scrolls, using TopUsersTask on
 * worker threads whose results come back through runOnUiThread. Google sign-in, silent on every
 * start and interactive from the login dialog, registers the account with the server and stores
 * the returned id and name. When a leaderboard response sets scamp, a billing connection queries
 * the ad-free subscription and shows a timed offer dialog, and a completed purchase is saved and
 * reported. It also shows today's winners, score change and rating dialogs, builds an invitation
 * short link and starts the game activity.
 */
package com.talravan.king;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopActivity extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult for the interactive sign-in; onActivityResult
     * handles only results that carry it.
     */
    public static final int RC_SIGN_IN = 9001;
    /**
     * Arguments to signOutSafely: ACTION_KEEP_USER only signs out, while ACTION_CLEAR_USER also
     * wipes the stored user and finishes the activity.
     */
    public static final int ACTION_KEEP_USER = 0;
    public static final int ACTION_CLEAR_USER = 1;

    /**
     * Tokens loaded from preferences in onCreate; firebaseToken is sent with every leaderboard
     * request and fbeToken with the signup request.
     */
    public String firebaseToken = "";
    public String fbeToken = "";
    /**
     * The device's ANDROID_ID, set in onCreate and sent with leaderboard, purchase and signup
     * requests; showOfferDialog refuses to open while it is empty.
     */
    public String deviceId = "";

    public DisplayMetrics metrics;
    public RelativeLayout rootLayout;
    public RelativeLayout.LayoutParams layoutParams;
    public LinearLayout loadingLayout;
    public ScrollView scrollView;
    public LinearLayout scoreLayout;
    public LinearLayout listLayout;
    public ProgressBar progressBar;
    public TextView usernameView;
    public TextView scoreView;

    /**
     * itemHeight is one tenth of the screen height and sizes every list row; the scroll listener
     * also uses it to estimate the list's total height.
     */
    public int score, screenWidth, screenHeight, itemHeight;
    /**
     * Score passed in the "eskihazine" extra, or the current score when there is none; onCreate
     * shows a gain or loss dialog when the two differ.
     */
    public int previousScore;
    /**
     * Number of leaderboard rows added so far; it numbers each row, stops paging at 1000 and
     * decides whether TopUsersTask shows the spinner.
     */
    public int rowCount = 0;
    /**
     * Offset of the next leaderboard page to request; it steps by 10, so requests go out as 0, 10,
     * 20 and so on.
     */
    public int nextPage = 0;
    public String userId;

    /**
     * 1 while a TopUsersTask is running; loadTopUsers ignores calls until the task sets it back to
     * 0 at the end of its run.
     */
    public int loadingFlag = 0;
    public int sdkVersion;

    public LinearLayout apiButtonsLayout;
    public Timer timer;
    public TimerTask timerTask;
    /**
     * countdownSeconds drives the offer dialog's close countdown; scamp comes from the leaderboard
     * response and starts billing when it is 1; noAds is 1 once the subscription is bought and is
     * persisted as "NoAds"; lastLoginPromptTime holds the half-hour slot (0 or 30) of the last
     * automatic login prompt, or -1 when there was none.
     */
    public int countdownSeconds = 60, scamp = 0, noAds = 0, lastLoginPromptTime = -1;
    /**
     * loadedPages lists requested page offsets between commas, for example ",0,10,", so a page is
     * found by searching for ",page,"; it starts as a lone comma so that the first page already
     * matches that pattern.
     */
    public String shortLink = "", displayName = "", loadedPages = ",";
    public View loginView;
    public LayoutInflater inflater;
    public TextView countdownView;
    public AlertDialog loginDialog, offerDialog;
    /**
     * purchasing blocks a second billing flow until onPurchasesUpdated reports back; canSignIn is
     * true only when Google Play services were available in onCreate, and it gates every sign-in
     * call.
     */
    public boolean purchasing = false, canSignIn = false;
    public GoogleSignInClient signInClient;
    /**
     * 1 after an account has been obtained, 0 otherwise; it chooses between showing the sign-in
     * button and the sign-out buttons.
     */
    public int signInState = 0;
    /**
     * Runtime permissions requested at start; left empty below API 33, so hasPermissions returns
     * true and nothing is requested.
     */
    public String[] permissions = new String[0];
    public FirebaseAnalytics analytics;
    /**
     * Details of the "noads2" subscription once queried; showOfferDialog and the purchase click
     * read its first offer.
     */
    public ProductDetails productDetails = null;
    public BillingClient billingClient;

    /**
     * Billing listener set in onCreate. For each purchased item it persists noAds, reports the
     * purchase to the server on a new thread, closes the offer dialog and logs an analytics event;
     * a failed or empty result changes nothing except clearing purchasing.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult != null
                && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (final Purchase purchase : purchases) {
                // Pending purchases are skipped; only the PURCHASED state turns ads off.
                if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    noAds = 1;
                    SharedPreferences prefs = getSharedPreferences("SuperKingUserDataNew", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("NoAds", noAds);
                    editor.apply();

                    // The report goes to a new thread because openStream blocks on the network.
                    new Thread(() -> sendPurchaseToServer(purchase)).start();
                    if (offerDialog != null)
                        offerDialog.dismiss();

                    Bundle params = new Bundle();
                    params.putString("action", "PurchaseCompleted");
                    params.putString("label", "Completed");
                    params.putLong("value", 1L);
                    analytics.logEvent("Purchase", params);
                }
            }
        }
        // Cleared on every outcome, including a cancelled or failed flow, so the offer can be
        // tapped again.
        purchasing = false;
    }

    /**
     * Sends the purchase token, the order id and the first product id, together with userId and
     * deviceId, as a GET request to the server named by the "king.server" system property or its
     * built-in default. It must run off the UI thread because openStream blocks.
     */
    public final void sendPurchaseToServer(Purchase purchase) {
        String purchaseDetailsUrl =
                System.getProperty("king.server", "https://games.example/king/") + "purchase.php?"
                        + "k=" + userId
                        + "&d=" + deviceId
                        + "&btkn=" + purchase.getPurchaseToken()
                        + "&bord=" + purchase.getOrderId()
                        + "&bprd=" + purchase.getSkus().get(0)
                        + "&utsm=" + System.currentTimeMillis();
        openStream(purchaseDetailsUrl);
    }

    /**
     * Asks the billing service for the "noads2" subscription; the answer arrives in
     * onProductDetailsResponse. It is called only after startBillingConnection has connected
     * successfully.
     */
    public void queryNoAdsProduct() {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("noads2")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams,
            this::onProductDetailsResponse
        );
    }

    /**
     * Keeps the details whose id is "noads2" and opens the offer dialog; a non-OK result leaves
     * productDetails as it was and shows nothing.
     */
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (ProductDetails pd : productDetailsList)
                if (pd.getProductId().equals("noads2")) {
                    this.productDetails = pd;
                    // The dialog builds views, so it is posted to the UI thread.
                    runOnUiThread(this::showOfferDialog);
                }
        }
    }

    /**
     * Builds and shows a non-cancelable offer dialog made of a countdown in the corner, an image
     * and a price label, and tapping anywhere on it launches the purchase. It returns early while
     * the activity is finishing, when there is no device id, after a purchase, or before
     * subscription offers are known.
     */
    public void showOfferDialog() {
        if (isFinishing()) return;
        if (deviceId == null || deviceId.length() <= 0) return;
        if (noAds != 0) return;
        if (productDetails == null || productDetails.getSubscriptionOfferDetails() == null) return;

        LinearLayout countdownAndOffer = new LinearLayout(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        countdownAndOffer.setLayoutParams(lp);
        countdownAndOffer.setGravity(Gravity.TOP | Gravity.RIGHT);
        countdownAndOffer.setPadding(20, 20, 20, 20);
        countdownAndOffer.setOrientation(LinearLayout.VERTICAL);
        // Tapping the layout starts the billing flow for the first subscription offer; purchasing
        // stays true until onPurchasesUpdated, so further taps in the meantime do nothing.
        countdownAndOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!purchasing && productDetails != null) {
                    String offerToken = productDetails.getSubscriptionOfferDetails()
                            .get(0).getOfferToken();

                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                    productDetailsParamsList.add(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(offerToken)
                                    .build()
                    );

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();

                    // Opens Play's purchase screen; the outcome is delivered to
                    // onPurchasesUpdated.
                    billingClient.launchBillingFlow(TopActivity.this, billingFlowParams).getResponseCode();

                    purchasing = true;

                    Bundle params = new Bundle();
                    params.putString("action", "PurchaseOpened");
                    params.putString("label", "Opened");
                    params.putLong("value", 1L);
                    analytics.logEvent("Purchase", params);
                }
            }
        });

        //Countdown add to offer layout
        countdownView = new TextView(this);
        countdownView.setText("10");
        countdownView.setBackgroundResource(R.drawable.roundedcorner);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setGravity(Gravity.CENTER);
        // The countdown doubles as the close button: taps are ignored until the timer replaces its
        // text with " X ". Because of setCancelable(false), this button and a completed purchase
        // are the only ways the dialog closes.
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(countdownView.getText().equals(" X ") && offerDialog != null) {
                    offerDialog.dismiss();
                }
            }
        });
        RelativeLayout.LayoutParams countdownLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        countdownView.setLayoutParams(countdownLp);
        countdownAndOffer.addView(countdownView);

        //50 percent off add to offer layout
        ImageView percentView = new ImageView(this);
        percentView.setImageResource(R.drawable.percent50);
        percentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        countdownAndOffer.addView(percentView);

        //formatted price add to offer layout
        TextView offerPrice = new TextView(this);
        offerPrice.setBackgroundResource(R.drawable.roundedcornergreen);
        // The price text is the hizlioyun string with "xxx" replaced by the formatted price of the
        // first pricing phase of the first offer.
        offerPrice.setText(getString(R.string.hizlioyun).replace("xxx", productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice()));
        offerPrice.setTextColor(Color.WHITE);
        offerPrice.setGravity(Gravity.CENTER);
        offerPrice.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        countdownAndOffer.addView(offerPrice);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);

        builder.setCancelable(false);
        builder.setView(countdownAndOffer);
        offerDialog = builder.create();
        offerDialog.show();

        //start countdown timer
        timer = new Timer();
        // The timer thread runs this each second and posts the update to the UI thread. Starting
        // from countdownSeconds 60, the ticks show 59, 58 and so on, then "09" down to "01". The
        // tick after "01" shows " X ", resets the counter to 60 for the next dialog and cancels
        // the timer, about 60 seconds after the dialog opened.
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    Log.v("Sonuc", "TimerTask is running");
                    if (countdownSeconds > 1) {
                        --countdownSeconds;
                        // Two-digit padding: 9 becomes "09", while 10 stays "10".
                        countdownView.setText(countdownSeconds > 9 ? "" + countdownSeconds : "0" + countdownSeconds);
                    } else {
                        countdownSeconds = 60;
                        countdownView.setText(" X ");
                        try {
                            timerTask.cancel();
                            timer.cancel();
                        } catch (Exception err) {
                            Log.v("Sonuc", "timeradscancel task cancel err:", err);
                        }
                    }
                });
            }
        };
        // The first tick comes after one second, then one every second.
        timer.scheduleAtFixedRate(timerTask, 1000, 1000);
        // Clears the flag taken from the leaderboard response once the offer has been shown.
        scamp = 0;

        Bundle params = new Bundle();
        params.putString("action", "PurchaseDialog");
        params.putString("label", "CampDialog");
        params.putLong("value", 1L);
        analytics.logEvent("Purchase", params);
    }

    /**
     * Can be called from any thread, because the toast is shown on the UI thread.
     */
    public void showToast(String message) {
        runOnUiThread(() -> showErrorToast(message));
    }

    /**
     * Shows a long toast tinted red with white text. A styling failure, for example when the toast
     * has no view to reach, is swallowed and the plain toast still shows.
     */
    public final void showErrorToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        try {
            View toastView = toast.getView();
            Drawable toastDrawable = toastView.getBackground();
            toastDrawable.setColorFilter(Color.parseColor("#dd0000"), PorterDuff.Mode.SRC_IN);
            TextView toastMessage = toastView.findViewById(android.R.id.message);
            toastMessage.setTextColor(Color.WHITE);
        } catch (Exception ignored) {
        }
        toast.show();
    }

    /**
     * Starts loading one leaderboard page on a new thread, unless the offset is above 999, a load
     * is already running, 1000 rows are already shown, or that offset was already requested.
     * Example from a fresh start: loadTopUsers(0) sets loadedPages to ",0," and nextPage to 10, so
     * a second loadTopUsers(0) is refused because ",0," is found.
     */
    public void loadTopUsers(int page) {

        if (page > 999)
            return;
        if (loadingFlag == 1 || rowCount >= 1000 || loadedPages.contains("," + page + ","))
            return;

        // Set before the thread starts so that a scroll event arriving meanwhile is refused;
        // TopUsersTask clears it at the end of run.
        loadingFlag = 1;

        new Thread(new TopUsersTask(this, page)).start();

        // Records nextPage, not the page argument; every caller here passes nextPage, so the two
        // are the same value.
        loadedPages += nextPage + ",";
        // Page offsets step by 10, matching the l parameter that TopUsersTask sends.
        nextPage = nextPage + 10;
    }

    /**
     * Builds a full-width row holding one black, left-aligned label; it serves as the headings of
     * the today's winners table.
     */
    public RelativeLayout createHeaderRow(String text) {

        RelativeLayout row = new RelativeLayout(this);
        ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 5, 0, 5);
        row.setLayoutParams(lp);

        TextView tView = new TextView(this);
        RelativeLayout.LayoutParams tViewlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tViewlp.setMargins(10, 0, 0, 0);
        tView.setLayoutParams(tViewlp);
        tView.setTextColor(Color.BLACK);
        tView.setTextSize(12);
        tView.setText(text);
        tView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        row.addView(tView);

        return row;
    }

    /**
     * Shortens a whole-number string for display. Below 1000 it is printed as is; below one
     * million it is divided by 1000 with one decimal and "K"; otherwise it is divided by one
     * million with "M". Examples: "999" gives "999", "1500" gives "1.5K" and "2500000" gives
     * "2.5M". The decimal separator follows the default locale, and text that is not an int throws
     * NumberFormatException.
     */
    public String formatScore(String paraFloat) {
        int paraInt = Integer.parseInt(paraFloat);
        String stringToReturn = "";
        if (paraInt < 1000) {
            stringToReturn = stringToReturn + paraInt;
        } else if (paraInt < 1000000) {
            double fValue = paraInt / 1000.0;
            stringToReturn = String.format("%.1f", fValue) + "K";
        } else {
            double fValue = paraInt / 1000000.0;
            stringToReturn = String.format("%.1f", fValue) + "M";
        }
        return stringToReturn;
    }

    /**
     * Builds one row of the today's winners table: rank, round photo, name and score text, sized
     * from itemHeight and screenWidth. With screenWidth 1080 and itemHeight 192, the photo is a
     * 115 px square at (90, 38), the name starts at 250 px and is 432 px wide, and the score box
     * is 270 by 82 px at (690, 54).
     */
    public RelativeLayout createRankRow(int rank, String name, String score, String rootScore, String photo) {

        RelativeLayout row = new RelativeLayout(this);
        ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
        lp.setMargins(0, 0, 0, 5);
        row.setLayoutParams(lp);
        row.setBackgroundColor(Color.parseColor("#006227"));

        // Rows ranked below three are drawn at 80 percent opacity.
        if (rank > 3) {
            row.setAlpha(0.8f);
        }
        TextView tView = new TextView(this);
        RelativeLayout.LayoutParams tViewlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tViewlp.setMargins(10, 0, 0, 0);
        tView.setLayoutParams(tViewlp);
        tView.setTextColor(Color.WHITE);
        tView.setTextSize(12);
        tView.setText(rank + ".");
        tView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        row.addView(tView);

        ImageView imageView1 = new ImageView(this);
        ViewGroup.MarginLayoutParams imageView1Lp = new RelativeLayout.LayoutParams(itemHeight * 3 / 5, itemHeight * 3 / 5);
        imageView1Lp.setMargins(screenWidth / 12, itemHeight / 5, 0, 0);
        imageView1.setLayoutParams(imageView1Lp);
        // A circular placeholder made from photox becomes the background, with drawable w drawn
        // over it. ImageLoadTask later replaces the background with the downloaded photo, whose
        // URL travels in the view's tag.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.photox);
        Bitmap circleBitmap = toCircleBitmap(icon);
        imageView1.setBackground(new BitmapDrawable(getResources(), circleBitmap));
        imageView1.setImageResource(R.drawable.w);
        imageView1.setTag(photo);
        if (photo.length() > 0) {
            Log.v("Sonuc", "ophoto: " + photo);
            new ImageLoadTask().execute(imageView1);
        }
        row.addView(imageView1);

        TextView nameTv = new TextView(this);
        RelativeLayout.LayoutParams namelp = new RelativeLayout.LayoutParams(screenWidth * 2 / 5, itemHeight);
        namelp.setMargins(itemHeight * 3 / 5 + (screenWidth / 12) + (screenWidth / 24), 0, 0, 0);
        nameTv.setLayoutParams(namelp);
        nameTv.setTextColor(Color.WHITE);
        nameTv.setTextSize(12);
        nameTv.setText(name);
        nameTv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        row.addView(nameTv);

        TextView linkTv = new TextView(this);
        RelativeLayout.LayoutParams linklp = new RelativeLayout.LayoutParams(screenWidth / 4, itemHeight * 3 / 7);
        linklp.setMargins(screenWidth - (screenWidth / 4) - 120, itemHeight * 2 / 7, 10, 0);
        linkTv.setLayoutParams(linklp);
        linkTv.setTextColor(Color.WHITE);
        linkTv.setTextSize(12);
        linkTv.setText(score);
        linkTv.setTypeface(null, Typeface.BOLD);
        linkTv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        row.addView(linkTv);

        return row;

    }

    /**
     * Callable from a worker thread: it posts addScoreRow to the UI thread and reorders the
     * arguments into that method's photo, name, score order.
     */
    public void addTopUserRow(final String name, final String gameScore, final String photoUrl) {
        runOnUiThread(() -> addScoreRow(photoUrl, name, gameScore));
    }

    /**
     * Turns a finished sign-in task into state. getResult throws ApiException for a failed
     * sign-in, which only resets signInState. With an account, the user is registered with the
     * server when it has a display name, and the login dialog closes. Without an account, the
     * login dialog is opened automatically at most once per half-hour slot.
     */
    public void processSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                signInState = 1;
                final String displayName = account.getDisplayName();
                final String givenName = account.getGivenName();
                final String familyName = account.getFamilyName();
                final String email = account.getEmail();
                final String id = account.getId();
                final Uri photoUri = account.getPhotoUrl();
                final String photo = photoUri != null ? photoUri.toString() : "";
                if (displayName != null)
                    registerUser(id, displayName, givenName, familyName, email, photo);

                if (loginDialog != null && loginDialog.isShowing())
                    loginDialog.dismiss();

            } else {
                signInState = 0;
                if (!isFinishing() && loginDialog != null && !loginDialog.isShowing()) {
                    // The minute is rounded down to its half hour, so minute 47 gives 30 and
                    // minute 12 gives 0. The slot is saved as "sonOturumAcGosterme" and compared
                    // with lastLoginPromptTime, which onCreate reads back from preferences.
                    int timeNow = Calendar.getInstance().get(Calendar.MINUTE);
                    timeNow = timeNow / 30 * 30;
                    if (lastLoginPromptTime != timeNow) {
                        SharedPreferences prefs = getSharedPreferences("SuperKingUserDataNew", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("sonOturumAcGosterme", timeNow);
                        editor.apply();
                        lastLoginPromptTime = timeNow;

                        // Simulates a tap on the score badge, whose click listener opens the login
                        // dialog through updateSignInDialog.
                        scoreLayout.performClick();
                    }
                }
            }
        } catch (ApiException e) {
            signInState = 0;
        }
    }

    /**
     * Signs out of Google only when sign-in is available and an account is cached, and signInState
     * becomes 0 once that sign-out completes. ACTION_CLEAR_USER then clears the stored user and
     * finishes the activity at once, without waiting for the sign-out.
     */
    private void signOutSafely(int action) {

        if (canSignIn && GoogleSignIn.getLastSignedInAccount(this) != null)
            signInClient.signOut()
                    .addOnCompleteListener(
                            this,
                            new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    signInState = 0;
                                }
                            }
                    );

        if (action == ACTION_CLEAR_USER)
            clearUserData();
    }

    /**
     * Downloads a player's photo for a row on a background thread. Back on the UI thread,
     * onPostExecute sets it as a round background. The ImageView passed to execute carries the URL
     * in its tag, and target keeps the view between the two steps.
     */
    public class ImageLoadTask extends AsyncTask<ImageView, Void, Bitmap> {
        public ImageView target = null;

        @Override
        public Bitmap doInBackground(ImageView... imageViews) {
            target = imageViews[0];
            return loadImage(target);
        }

        public final Bitmap loadImage(ImageView imageView) {
            // Proceeds when the tag text is non-empty; an empty tag gives null.
            if (imageView.getTag() == null || imageView.getTag().toString().length() != 0) {
                String imageURL = imageView.getTag().toString();
                Bitmap bitmap = null;
                // Adds sz=72 as an extra query parameter: "a?x=1" becomes "a?x=1&sz=72" and "a"
                // becomes "a?sz=72".
                imageURL = imageURL.contains("?") ? imageURL + "&sz=72" : imageURL + "?sz=72";
                try {
                    URL aURL = new URL(imageURL);
                    URLConnection conn = aURL.openConnection();
                    // One-second timeouts keep a slow image server from holding the task for long;
                    // a timeout surfaces as an IOException.
                    conn.setReadTimeout(1000);
                    conn.setConnectTimeout(1000);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    BufferedInputStream bis = new BufferedInputStream(is);
                    bitmap = BitmapFactory.decodeStream(bis);
                    bis.close();
                    is.close();
                    return bitmap;
                } catch (IOException e) {
                    return bitmap;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // A null bitmap, from a failed download or from undecodable data, leaves the
            // placeholder in place.
            if (result != null) {
                Bitmap circleBitmap = toCircleBitmap(result);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), circleBitmap);
                target.setBackground(bitmapDrawable);
            }
        }
    }

    /**
     * Connects the billing client built in onCreate; on success it queries the ad-free product,
     * which leads to the offer dialog. A lost connection schedules a fresh attempt after 5
     * seconds, and that attempt repeats the query when it succeeds.
     */
    public void startBillingConnection() {

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    queryNoAdsProduct();
                } else {
                    billingResult.getResponseCode();
                }
                Log.v("Sonuc", "onBillingSetupFinished");
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Retry connection
                new Handler().postDelayed(
                        () -> startBillingConnection(), 5000
                );
                Log.v("Sonuc", "onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Draws the bitmap scaled into a 50 by 50 canvas clipped to a circle centred at 24.5 with
     * radius 25, so everything outside the circle stays transparent. The output is always 50 px,
     * whatever the size of the source.
     */
    public Bitmap toCircleBitmap(Bitmap bitmap) {

        final Bitmap output = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Path path = new Path();
        final float size = 50;
        final float center = (size - 1.0f) / 2.0f;
        path.addCircle(center, center, Math.min(size, size) / 2.0f, Path.Direction.CCW);
        canvas.clipPath(path);

        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, rect, new Rect(0, 0, 50, 50), null);
        return output;
    }

    /**
     * Sends a blocking GET with 20-second connect and read timeouts and returns a buffered body
     * only for HTTP 200; any other status or any exception gives null. Callers run it on worker
     * threads and pass the stream to readStream, which closes it.
     */
    public InputStream openStream(String myURL) {

        InputStream is = null;
        URL url = null;
        int response = -1;
        HttpURLConnection http = null;
        try {
            url = new URL(myURL);
            http = (HttpURLConnection) url.openConnection();
            http.setConnectTimeout(20000);
            http.setReadTimeout(20000);
            http.setRequestMethod("GET");
            response = http.getResponseCode(); // causes a blocking request

            if (response == HttpURLConnection.HTTP_OK) {
                is = new BufferedInputStream(http.getInputStream());
            }
        } catch (Exception e) {
        }
        return is;

    }

    /**
     * Reports "portrait" for rotation 0 or 180 and "landscape" for 90 or 270; onCreate uses it to
     * size the score badge.
     */
    public String getOrientation(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            return "portrait";
        } else {
            return "landscape";
        }

    }

    /**
     * Reads the whole stream as text and closes it, through readStreamToString.
     */
    public static String readStream(InputStream is) {
        return readStreamToString(is);
    }

    /**
     * Reads line by line with the platform default charset, then removes every line break, so a
     * body of the two lines "ab" and "cd" comes back as "abcd". The stream is closed in finally,
     * and a read error is printed while the text read before it is returned.
     */
    private static String readStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String st = sb.toString();
        return st.replaceAll("(\r\n|\n)", "");
    }

    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Each start tries a silent sign-in, so a returning user is signed in without the dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        silentSignIn();
    }

    /**
     * Does nothing without Play services; otherwise it hands the silent sign-in task to
     * handleSignInTask.
     */
    public void silentSignIn() {

        if (canSignIn)
            handleSignInTask(signInClient.silentSignIn());

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Opens Google's account picker; the result comes back through onActivityResult with
     * RC_SIGN_IN.
     */
    private void startSignInFlow() {

        if (canSignIn) {
            Intent signInIntent = signInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }

    }

    /**
     * Only RC_SIGN_IN results are handled, and only when sign-in is available; the account task
     * taken from the intent goes through handleSignInTask.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (!canSignIn)
            return;

        if (requestCode == RC_SIGN_IN)
            handleSignInTask(GoogleSignIn.getSignedInAccountFromIntent(data));

    }

    /**
     * A task that has already succeeded, as a silent sign-in can with a cached account, is
     * processed at once. Otherwise processSignInResult runs when the task completes, whether it
     * succeeds or fails.
     */
    private void handleSignInTask(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            processSignInResult(task);
        } else {
            task.addOnCompleteListener(
                    new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task) {
                            processSignInResult(task);
                        }
                    }
            );
        }
    }

    /**
     * Validates the Google account, then on a new thread sends it to the server's signupnew.php
     * with userId, deviceId and fbeToken and stores the server's answer. A missing name together
     * with an email that is empty or "null" shows an error toast and signs out without clearing
     * any data.
     */
    public void registerUser(
            final String idGPlus, final String name, final String givenName, final String familyName, final String email, final String photo) {

        Log.v("Sonuc", idGPlus + " " + name + " " + email);

        if (name == null || name.equals("null") || name.equals("")) {
            if (email.equals("null") || email.equals("")) {
                showToast(getString(R.string.sorunolustu));
                signOutSafely(ACTION_KEEP_USER);
                return;
            }
        }

        new Thread(
                new Runnable() {
                    // Shows displayName, or userId when that is empty, cut to 9 characters plus
                    // "...", so "abcdefghijkl" becomes "abcdefghi...". It must run on the UI
                    // thread.
                    private void showName() {
                        if (displayName.equals(""))
                            usernameView.setText("" + (userId.length() <= 9 ? userId : userId.substring(0, 9) + "..."));
                        else
                            usernameView.setText("" + (displayName.length() <= 9 ? displayName : displayName.substring(0, 9) + "..."));
                    }

                    @Override
                    public void run() {
                        String st = "";
                        try {
                            // Each account field is URL-encoded, and a null field becomes an empty
                            // parameter.
                            String idEnc = (idGPlus != null) ? URLEncoder.encode(idGPlus, "UTF-8") : "";
                            String nameEnc = (name != null) ? URLEncoder.encode(name, "UTF-8") : "";
                            String givenNameEnc = (givenName != null) ? URLEncoder.encode(givenName, "UTF-8") : "";
                            String familyNameEnc = (familyName != null) ? URLEncoder.encode(familyName, "UTF-8") : "";
                            String emailEnc = (email != null) ? URLEncoder.encode(email, "UTF-8") : "";
                            long timeNow = System.currentTimeMillis();
                            // Falls back to Calendar time only when currentTimeMillis returned 0.
                            timeNow = timeNow == 0 ? Calendar.getInstance().getTime().getTime() : timeNow;
                            String photoEnc = URLEncoder.encode(photo.toString(), "UTF-8");
                            String logUrl =
                                    System.getProperty("king.server", "https://games.example/king/") + "signupnew.php?ufs=" + userId
                                            + "&d=" + deviceId
                                            + "&fbetoken=" + fbeToken
                                            + "&pid=" + idEnc
                                            + "&pn=" + nameEnc + "&pgn=" + givenNameEnc + "&pfn=" + familyNameEnc + "&pe=" + emailEnc
                                            + "&pp=" + photoEnc
                                            + "&ou=" + userId
                                            + "&systime=" + timeNow;
                            InputStream is = openStream(logUrl);
                            // A failed request returns quietly and leaves the stored user
                            // unchanged.
                            if (is == null)
                                return;
                            st = readStream(is);
                            Log.v("Sonuc login", st);
                            try {
                                JSONObject jObj = null;
                                try {
                                    jObj = new JSONObject(st);
                                } catch (Exception e) {
                                    showToast(getString(R.string.sorunolustu));
                                    signOutSafely(ACTION_KEEP_USER);
                                    return;
                                }
                                // The reply must be a JSON object with the string fields pid, p,
                                // pn and pht. A missing field throws JSONException, which the
                                // catch below turns into the error toast and a sign-out that keeps
                                // the data.
                                String username = jObj.getString("pid").toString();
                                jObj.getString("p").toString();
                                String adim = jObj.getString("pn").toString();
                                String photo = jObj.getString("pht").toString();
                                Log.v("Sonuc", "pid:" + username);
                                if (!username.equals("")) { // gelen sonuc bos degilse kullanici var demektir
                                    // A non-empty pid is saved as "Username" together with the
                                    // name and photo, and becomes the in-memory userId and
                                    // displayName used by later requests.
                                    SharedPreferences prefs = getSharedPreferences("SuperKingUserDataNew", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("Username", username);
                                    editor.putString("Adim", adim);
                                    editor.putString("Photo", photo);
                                    editor.apply();

                                    userId = username;
                                    displayName = adim;
                                    if (!isFinishing())
                                        runOnUiThread(() -> showName());

                                } else {
                                    // An empty pid signs out and clears the stored user, which
                                    // also finishes the activity.
                                    signOutSafely(ACTION_CLEAR_USER);
                                }
                            } catch (Exception e) {
                                showToast(getString(R.string.sorunolustu));
                                signOutSafely(ACTION_KEEP_USER);
                            }
                        } catch (UnsupportedEncodingException e) {
                            showToast(getString(R.string.sorunolustu));
                            signOutSafely(ACTION_KEEP_USER);
                        }
                    }
                }
        ).start();

    }

    /**
     * Reports on a new thread that this user opened an invitation link, sending userId, the
     * invitation id and the device's ANDROID_ID.
     */
    public void acceptInvitation(final String invid) {

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        String andid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        String invitationAcceptUrl = System.getProperty("king.server", "https://games.example/king/") + "invitationacceptednew.php?u=" + userId + "&invid=" + invid + "&andid=" + andid + "&utsm=" + System.currentTimeMillis();
                        InputStream is = openStream(invitationAcceptUrl);
                        if (is != null) {
                            String st = readStream(is);
                            if (!isFinishing()) {
                                runOnUiThread(() -> checkResult(st));
                            }
                        }
                    }

                    private static void checkResult(String st) {
                        if (st.contains("sonuc") && st.contains("error")) {
                        } else if (st.contains("sonuc") && st.contains("success")) {
                        }
                    }
                }
        ).start();

    }

    /**
     * Tells the server on a new thread that this user sent invitation invid; readStream is called
     * so that the stream gets closed.
     */
    public void sendInvitation(final String invid) {

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        String invitationSentUrl = System.getProperty("king.server", "https://games.example/king/") + "invitationsentnew.php?u=" + userId + "&invid=" + invid + "&utsm=" + System.currentTimeMillis();
                        InputStream is = openStream(invitationSentUrl);
                        if (is != null) {
                            readStream(is);
                        }
                    }
                }
        ).start();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setContentView(R.layout.activity_top);
        // The layout inflated above holds none of the rows and views that onCreate built; those
        // stay shown.
        setContentView(rootLayout);

    }

    /**
     * Fills in and shows the login dialog from the current state. The title is displayName, and
     * the message shows the score plus either the benefit of signing in or signed_in_fmt with "%s"
     * replaced by displayName. When signed out, the sign-in button in loginView is visible. When
     * signed in, the button is hidden and the dialog gets a sign-out button, which clears the
     * user, and a cancel button that just closes it.
     */
    public void updateSignInDialog() {

        if (!canSignIn)
            return;

        loginDialog.setTitle(displayName);
        loginDialog.setMessage(
            getString(R.string.puan) + ":" + score + "\n\n\n" +
                (
                    signInState == 0
                        ? getString(R.string.oturumacmafaydasi)
                        : getString(R.string.signed_in_fmt).replace("%s", displayName)
                )
        );

        if(canSignIn) {
            if (signInState == 0)
                getSignInButton().setVisibility(View.VISIBLE);
            else if (signInState == 1) {

                getSignInButton().setVisibility(View.GONE);

                loginDialog.setButton(
                        Dialog.BUTTON_POSITIVE, getString(R.string.oturumukapat),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                signOutSafely(ACTION_CLEAR_USER);
                            }
                        }
                );

                loginDialog.setButton(
                        Dialog.BUTTON_NEGATIVE, getString(R.string.ipt),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }
                );

            } else
                getSignInButton().setVisibility(View.GONE);
        }else
            getSignInButton().setVisibility(View.GONE);


        // loginView carries the sign-in button whose click listener was set in onCreate.
        loginDialog.setView(loginView);
        loginDialog.setCancelable(true);
        if (!isFinishing())
            loginDialog.show();

    }

    /**
     * Clears the saved game, starts Masa with the current score in "eskihazine" and finishes this
     * screen; onCreate reads that same extra into previousScore when this activity is started with
     * it.
     */
    public void startGame() {

        resetGameState();

        Intent i = new Intent(this, Masa.class);
        i.putExtra("eskihazine", score);
        startActivity(i);
        finish();
    }

    /**
     * Writes empty or zero values to every saved-game key so the next game starts fresh. commit
     * writes synchronously, so the values are stored before startGame launches the game activity.
     */
    public void resetGameState() {
        SharedPreferences prefs = getSharedPreferences("SuperKingUserDataNew", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("Oyuncu1TaslariAlinan", "");
        editor.putString("Oyuncu2TaslariAlinan", "");
        editor.putString("Oyuncu3TaslariAlinan", "");
        editor.putString("Oyuncu4TaslariAlinan", "");
        editor.putString("OrtadakiTaslar", "");
        editor.putString("OynamaSirasi", "");
        editor.putInt("Oyuncu1KozSayisi", 0);
        editor.putInt("Oyuncu2KozSayisi", 0);
        editor.putInt("Oyuncu3KozSayisi", 0);
        editor.putInt("Oyuncu4KozSayisi", 0);
        editor.putInt("Oyuncu1CezaSayisi", 0);
        editor.putInt("Oyuncu2CezaSayisi", 0);
        editor.putInt("Oyuncu3CezaSayisi", 0);
        editor.putInt("Oyuncu4CezaSayisi", 0);
        editor.putInt("DokunulanTasID", 0);
        editor.putInt("OyunTipi", 0);
        editor.putInt("YasakliKagitAtilabilir", 0);
        editor.putString("YerdekiIlkKagit", "");
        editor.putString("YerdekiEnBuyukKagit", "");
        editor.putString("YerdekiEnBuyukKoz", "");
        editor.putInt("EliKazananOyuncu", 0);
        // "Cezalar" is reset to its full comma-delimited starting list rather than to an empty
        // value.
        editor.putString("Cezalar", ",el1,el2,kiz1,kiz2,erkek1,erkek2,kupa1,kupa2,soniki1,soniki2,rifki1,rifki2,");

        editor.putString("EkrandanSilinecekTaslar", "");
        editor.putString("Oyuncu1Taslari", "");
        editor.putString("Oyuncu2Taslari", "");
        editor.putString("Oyuncu3Taslari", "");
        editor.putString("Oyuncu4Taslari", "");
        editor.putInt("Oyuncu1ToplamPuan", 0);
        editor.putInt("Oyuncu2ToplamPuan", 0);
        editor.putInt("Oyuncu3ToplamPuan", 0);
        editor.putInt("Oyuncu4ToplamPuan", 0);
        editor.putInt("SiraKimde", 0);
        editor.putInt("SonDagitan", 0);
        editor.putString("ZoomYapilanTaslar", "");

        editor.commit();
    }

    /**
     * Appends one leaderboard row and a 1 px orange divider to listLayout, and must run on the UI
     * thread. rowCount is incremented first, so the first row is numbered "1.", and the count
     * feeds both the scroll estimate and the 1000-row limit. The layout matches createRankRow
     * except for the score box's right margin.
     */
    public final void addScoreRow(String photo, String username, String scor) {
        rowCount += 1;

        RelativeLayout row = new RelativeLayout(this);
        ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
        lp.setMargins(0, 0, 0, 0);
        row.setLayoutParams(lp);
        row.setBackgroundColor(Color.parseColor("#006227"));

        TextView tView = new TextView(this);
        RelativeLayout.LayoutParams tViewlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tViewlp.setMargins(10, 0, 0, 0);
        tView.setLayoutParams(tViewlp);
        tView.setTextColor(Color.WHITE);
        tView.setTextSize(12);
        tView.setText(rowCount + ".");
        tView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        row.addView(tView);

        ImageView imageView1 = new ImageView(this);
        ViewGroup.MarginLayoutParams imageView1Lp = new RelativeLayout.LayoutParams(itemHeight * 3 / 5, itemHeight * 3 / 5);
        imageView1Lp.setMargins(screenWidth / 12, itemHeight / 5, 0, 0);
        imageView1.setLayoutParams(imageView1Lp);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.photox);
        Bitmap circleBitmap = toCircleBitmap(icon);
        imageView1.setBackground(new BitmapDrawable(getResources(), circleBitmap));
        imageView1.setImageResource(R.drawable.w);
        imageView1.setTag(photo);
        // Only rows with a photo URL start a download; the others keep the placeholder.
        if (photo.length() > 0) {
            Log.v("Sonuc", "ophoto: " + photo);
            new ImageLoadTask().execute(imageView1);
        }

        row.addView(imageView1);

        TextView nameTv = new TextView(this);
        RelativeLayout.LayoutParams namelp = new RelativeLayout.LayoutParams(screenWidth * 2 / 5, itemHeight);
        namelp.setMargins(itemHeight * 3 / 5 + (screenWidth / 12) + (screenWidth / 24), 0, 0, 0);
        nameTv.setLayoutParams(namelp);
        nameTv.setTextColor(Color.WHITE);
        nameTv.setTextSize(12);
        nameTv.setText(username);
        nameTv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        row.addView(nameTv);

        TextView linkTv = new TextView(this);
        RelativeLayout.LayoutParams linklp = new RelativeLayout.LayoutParams(screenWidth / 4, itemHeight * 3 / 7);
        linklp.setMargins(screenWidth - (screenWidth / 4) - 120, itemHeight * 2 / 7, 0, 0);
        linkTv.setLayoutParams(linklp);
        linkTv.setTextColor(Color.WHITE);
        linkTv.setTextSize(12);
        linkTv.setText(scor);
        linkTv.setTypeface(null, Typeface.BOLD);
        linkTv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        row.addView(linkTv);

        listLayout.addView(row);

        View BlankView = new View(this);
        RelativeLayout.LayoutParams Blanklp = new RelativeLayout.LayoutParams(screenWidth, 1);
        Blanklp.setMargins(0, 5, 0, 5);
        BlankView.setLayoutParams(Blanklp);
        // The divider is 1 px high with 5 px margins above and below, drawn after its row.
        BlankView.setBackgroundColor(Color.parseColor("#ff9900"));

        listLayout.addView(BlankView);

    }

    /**
     * Replaces this screen with a fresh instance of itself.
     */
    public final void restartActivity() {
        startActivity(new Intent(this, TopActivity.class));
        finish();
    }

    /**
     * Builds the screen, loads the stored user, starts the first leaderboard page and then shows
     * at most one of the score change dialog or the rating dialog. The rating branch returns
     * early, so on that launch the short link, the permission request and today's winners are
     * skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_top);

        sdkVersion = android.os.Build.VERSION.SDK_INT;

        // Hides the status and navigation bars in sticky immersive mode; the listener below
        // restores the flags whenever the system clears the fullscreen bit, for example after the
        // user swipes the bars in.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    }
                }
        );

        // POST_NOTIFICATIONS exists from API 33; older versions get no runtime request.
        if (sdkVersion >= 33) {
            permissions = new String[] { Manifest.permission.POST_NOTIFICATIONS };
        }

        analytics = FirebaseAnalytics.getInstance(this);
        // Reports this screen to analytics under the name "King-Top".
        analytics.setCurrentScreen(this, "King-Top", null /* class override */);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused as the login dialog's view; getSignInButton looks the button up
        // inside it, so this must happen before any sign-in setup.
        loginView = inflater.inflate(R.layout.login_buttons, null);

        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Without Play services canSignIn stays false, so the sign-in calls return early, and an
        // analytics "Problems" event is logged.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
            canSignIn = true;
        else {
            Bundle params = new Bundle();
            params.putString("action", "GoogleApiNotAvailable");
            params.putString("label", "GoogleApiNotAvailable");
            params.putLong("value", 1L);
            analytics.logEvent("Problems", params);
        }

        // Created even without sign-in because processSignInResult and updateSignInDialog read it.
        loginDialog = new AlertDialog.Builder(this).create();

        if (canSignIn) {
            signInClient = GoogleSignIn.getClient(
                    this,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build()
            );

            getSignInButton().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The same button signs in when signed out, and signs out and clears
                            // the user when signed in.
                            if (signInState == 0)
                                startSignInFlow();
                            else
                                signOutSafely(ACTION_CLEAR_USER);
                        }
                    }
            );

            // The tag mirrors the button's visibility; after each layout pass the listener copies
            // a changed visibility into it.
            getSignInButton().setTag(getSignInButton().getVisibility());
            getSignInButton().getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int signInButtonVisibility = getSignInButton().getVisibility();
                            if ((int) getSignInButton().getTag() != signInButtonVisibility) {
                                getSignInButton().setTag(getSignInButton().getVisibility());
                            }
                        }
                    }
            );
        }

        SharedPreferences prefs = getSharedPreferences("SuperKingUserDataNew", MODE_PRIVATE);
        userId = prefs.getString("Username", "");
        displayName = prefs.getString("Adim", "");
        // "Hazine" is stored as a string; a missing key becomes 0.
        score = parseIntOrZero(prefs.getString("Hazine", "0"));
        shortLink = prefs.getString("ShortLink", "");
        fbeToken = prefs.getString("FBEToken", "");
        firebaseToken = prefs.getString("FirebaseToken", "");
        lastLoginPromptTime = prefs.getInt("sonOturumAcGosterme", -1);
        noAds = prefs.getInt("NoAds", 0);

        // With no extra, previousScore equals score, so no score change dialog is shown.
        previousScore = getIntent().getIntExtra("eskihazine", score);

        // An incoming link with a superking query parameter is accepted as an invitation, with
        // that value as the id.
        Uri invitation = getIntent().getData();
        if (invitation != null && invitation.getQueryParameter("superking") != null)
            acceptInvitation(invitation.getQueryParameter("superking"));

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Rows are a tenth of the screen height, so a 1920 px tall screen gives 192 px rows.
        itemHeight = screenHeight / 10;

        rootLayout = findViewById(R.id.Ekran);
        scrollView = findViewById(R.id.scrollView1);
        // The list stays invisible until TopUsersTask has added the first page.
        scrollView.setVisibility(View.INVISIBLE);
        listLayout = findViewById(R.id.scrollviewsinner);

        TextView topTitle = findViewById(R.id.toptext);
        topTitle.setTextSize(12);

        Button playButton = findViewById(R.id.htoplaybutton);
        playButton.setTextSize(12);
        Button invButton = findViewById(R.id.invbutton);
        invButton.setTextSize(12);
        Button GameButton = findViewById(R.id.gamebutton);
        GameButton.setTextSize(12);

        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {

                    @Override
                    public void onScrollChanged() {

                        // The list height is estimated as rowCount rows of itemHeight + 10, and
                        // the next page is requested when the bottom of the viewport comes within
                        // one row of that. With 10 rows of 192 px the estimate is 2020, so loading
                        // starts once scrollY plus the visible height reaches 1828; loadTopUsers
                        // drops repeated calls while a page is loading.
                        int maxYVal = rowCount * (itemHeight + 10);
                        if (scrollView.getScrollY() + scrollView.getMeasuredHeight() >= maxYVal - itemHeight) {
                            loadTopUsers(nextPage);
                        }
                    }
                }
        );

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        String orientationStr = getOrientation(this);

        // The badge takes half the screen width in portrait and a third in landscape, with a
        // height of a quarter of that: a 1080 px portrait screen gives 540 by 135 px with 36 px
        // side padding.
        int width = Math.round(orientationStr.equals("portrait") ? metrics.widthPixels / 2 : metrics.widthPixels / 3);
        int height = Math.round(width / 4);
        int margin = Math.round(width / 15);

        scoreLayout = new LinearLayout(this);
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(20, 0, 0, 0);
        scoreLayout.setLayoutParams(layoutParams);
        scoreLayout.setBackgroundResource(R.drawable.puanbg);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Tapping the badge opens the login dialog; processSignInResult also triggers this click
        // to prompt a signed-out user.
        scoreLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        updateSignInDialog();
                    }
                }
        );

        rootLayout.addView(scoreLayout);

        LinearLayout scoreLayoutContainer = new LinearLayout(this);
        LinearLayout.LayoutParams slc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scoreLayoutContainer.setLayoutParams(slc);
        scoreLayoutContainer.setPadding(margin, 10, margin, 0);
        scoreLayoutContainer.setOrientation(LinearLayout.HORIZONTAL);

        scoreLayout.addView(scoreLayoutContainer);

        usernameView = new TextView(this);
        // Shows the display name, or userId when no name is stored, cut to 9 characters plus
        // "...".
        if (displayName.equals(""))
            usernameView.setText("" + (userId.length() > 9 ? userId.substring(0, 9) + "..." : "" + userId));
        else
            usernameView.setText("" + (displayName.length() > 9 ? displayName.substring(0, 9) + "..." : "" + displayName));

        usernameView.setTextColor(Color.WHITE);
        usernameView.setTextSize(12);
        usernameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams usernameLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.4f);
        usernameView.setLayoutParams(usernameLp);
        scoreLayoutContainer.addView(usernameView);

        scoreView = new TextView(this);

        scoreView.setText(formatScore("" + score));
        scoreView.setTextColor(Color.rgb(235, 205, 10));
        scoreView.setTextSize(12);
        scoreView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams scoreLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.4f);
        scoreView.setLayoutParams(scoreLp);
        scoreLayoutContainer.addView(scoreView);

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);

        // The centered spinner starts hidden; TopUsersTask shows it for the first page and hides
        // it once a response or an error arrives.
        loadingLayout = new LinearLayout(this);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(0, 0, 0, 0);
        loadingLayout.setLayoutParams(layoutParams);
        loadingLayout.addView(progressBar);
        loadingLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        rootLayout.addView(loadingLayout);

        // The client is created here but connected only when a leaderboard response sets scamp to
        // 1 and no purchase is recorded; purchase results go to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this::onPurchasesUpdated)
            .enablePendingPurchases()
            .build();

        // Requests the first page, at offset 0.
        loadTopUsers(nextPage);

        if (score != previousScore) {
            if (score > previousScore) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setTitle(getString(R.string.tebrikler));
                // The "xxx" placeholder receives the difference, so a previous score of 500 and a
                // score of 800 give 300.
                dlgAlert.setMessage(getString(R.string.altinkazandiniz).replace("xxx", "" + Math.abs(score - previousScore)));
                dlgAlert.setCancelable(false);
                dlgAlert.setPositiveButton(getString(R.string.tmm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                if (!isFinishing())
                    dlgAlert.show();
            }
            if (score < previousScore) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                dlgAlert.setTitle(getString(R.string.uzgunuz));
                // Same dialog for a loss, with the difference taken the other way round so it
                // stays positive.
                dlgAlert.setMessage(getString(R.string.altinkaybettiniz).replace("xxx", "" + Math.abs(previousScore - score)));
                dlgAlert.setCancelable(false);
                dlgAlert.setPositiveButton(getString(R.string.tmm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                if (!isFinishing())
                    dlgAlert.show();
            }
        } else if ((score < 1000 || score > 1000) && prefs.getInt("AcilisSayisiReklam", 0) > 4 && prefs.getInt("OyIstendiX", 0) == 0) {
            // Reached when the score is unchanged. The rating prompt appears when the score is not
            // exactly 1000, the "AcilisSayisiReklam" counter is above 4 and "OyIstendiX" is still
            // 0.
            final Context context = this;

            AlertDialog.Builder yonlencek = new AlertDialog.Builder(this);
            yonlencek.setTitle(R.string.app_name);
            yonlencek.setMessage(R.string.oyver);
            yonlencek.setCancelable(true);

            final LinearLayout commentLayout = new LinearLayout(this);
            commentLayout.setOrientation(LinearLayout.HORIZONTAL);
            commentLayout.setGravity(Gravity.CENTER);

            final ImageView arrowImg = new ImageView(context);
            arrowImg.setImageResource(R.drawable.comment);
            arrowImg.setLayoutParams(new LinearLayout.LayoutParams(100, 100));

            commentLayout.addView(arrowImg);

            yonlencek.setView(commentLayout);

            yonlencek.setPositiveButton(R.string.tmm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    runOnUiThread(() -> {
                        // Stores "OyIstendiX" as 1 so the prompt does not return, then opens the
                        // store page through the market scheme. It falls back to the web page when
                        // no app handles that scheme, and does nothing if neither can be opened.
                        SharedPreferences prefs = getSharedPreferences("SuperKingUserDataNew", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("OyIstendiX", 1);
                        editor.commit();
                        try {
                            String appPackageName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        } catch (ActivityNotFoundException ignored) {
                        }
                    });

                }
            });
            if (!isFinishing())
                yonlencek.show();
            return;
        }

        apiButtonsLayout = findViewById(R.id.apibutonlari);

        // Without a stored short link one is created; the invite buttons appear once a link
        // exists.
        if (shortLink.equals("")) {
            createShortLink();
        } else {
            apiButtonsLayout.setVisibility(View.VISIBLE);
        }

        // Asks for any runtime permission from the list that is not yet granted, with request code
        // 1111.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1111);
        }

        // Fetches today's winners, which appear in a dialog of their own.
        loadTodayWinners();

    }

    /**
     * Creates an unguessable Firebase short dynamic link that carries userId under superking, the
     * same parameter name onCreate reads from an incoming link. It does nothing without a userId
     * or when a link already exists. On success the link is saved as "ShortLink" and the invite
     * buttons are shown; on failure shortLink stays empty, so the next onCreate tries again.
     */
    public void createShortLink() {
        if (userId != null && !userId.equals("") && shortLink.equals("")) {
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse("https://links.example/u9DC/?superking=" + userId))
                    .setDomainUriPrefix("https://links.example")
                    // Open links with this app on Android
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.talravan.king").build())
                    .buildShortDynamicLink(ShortDynamicLink.Suffix.UNGUESSABLE)
                    .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                // Short link created
                                Uri shortLinkUri = task.getResult().getShortLink();
                                if (shortLinkUri != null) {
                                    shortLink = shortLinkUri.toString();
                                    SharedPreferences prefs = getSharedPreferences("SuperKingUserDataNew", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("ShortLink", shortLinkUri.toString());
                                    editor.apply();
                                    apiButtonsLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Looks the button up in loginView on every call, so it works even before the dialog has been
     * shown.
     */
    public SignInButton getSignInButton() {
        return loginView.findViewById(R.id.sign_in_button);
    }

    /**
     * Removes the stored user, name, score, photo and fbeToken, then finishes the activity;
     * "NoAds", "ShortLink" and the saved game stay.
     */
    public void clearUserData() {

        SharedPreferences prefs = getSharedPreferences("SuperKingUserDataNew", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("Username");
        editor.remove("Adim");
        editor.remove("Hazine");
        editor.remove("Photo");
        editor.remove("FBEToken");
        editor.apply();

        fbeToken = "";

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public void Istatistikler(View v) {
    }

    /**
     * Opens the share sheet with the teklif text followed by shortLink. The analytics event is
     * logged only when startActivity succeeds, and any failure is ignored.
     */
    public void ArkadasDavetEt(View v) {

        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.teklif) + "\n\n" + shortLink);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

            Bundle params = new Bundle();
            params.putString("action", "InviteOpened");
            params.putString("label", "");
            params.putLong("value", 1L);
            analytics.logEvent("Invite", params);

        } catch (Exception ex) {
        }

    }

    /**
     * Opens the how-to-play screen on top of this one.
     */
    public void NasilOynanirAc(View v) {
        Intent i = new Intent(this, HowToPlay.class);
        startActivity(i);
    }

    public void OyunaBasla(View v) {
        startGame();
    }

    /**
     * Back ends the whole process; System.exit does not return normally, so the return after it is
     * not reached in practice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            System.exit(0);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches today's winners on a new thread and, when the body mentions "sonuc", builds and
     * shows them on the UI thread.
     */
    public void loadTodayWinners() {
        new Thread(new Runnable() {
            private void showWinners(String st) {
                try {
                    org.json.JSONObject jObj = new org.json.JSONObject(st);
                    // "sonuc" holds the array as a JSON string, so it is read as a string and
                    // parsed again; each element is parsed the same way.
                    org.json.JSONArray jArrWinners = new org.json.JSONArray(jObj.getString("sonuc"));

                    org.json.JSONObject jObjChild = null;
                    LinearLayout table = new LinearLayout(TopActivity.this);
                    table.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    table.setOrientation(LinearLayout.VERTICAL);
                    table.setPadding(10, 0, 10, 10);

                    // The table starts with the todaystops heading.
                    RelativeLayout tr_head = createHeaderRow(getString(R.string.todaystops));
                    table.addView(tr_head);

                    String username = "", photo = "", gameScore = "", previousScore = "";
                    int sirano = 0;

                    for (int i = 0; i < jArrWinners.length(); i++) {

                        jObjChild = new JSONObject(jArrWinners.getString(i));
                        photo = jObjChild.getString("p");
                        username = jObjChild.getString("u");
                        gameScore = formatScore(jObjChild.getString("c"));
                        // The row shows the formatted "tp" value as its score; the formatted "c"
                        // value is passed as rootScore.
                        previousScore = formatScore(jObjChild.getString("tp"));
                        sirano = jObjChild.getInt("sr");

                        RelativeLayout tr = createRankRow(sirano, username, previousScore, gameScore, photo);
                        table.addView(tr);
                        // After the rank 3 row, when more entries follow, a separator heading with
                        // the todaystopsmy text is inserted.
                        if (sirano == 3 && jArrWinners.length() > 3) {
                            RelativeLayout tr2 = createHeaderRow("...\n\n" + getString(R.string.todaystopsmy));
                            table.addView(tr2);
                        }
                    }

                    boolean offerIsNotShowing = (offerDialog == null || (offerDialog != null && !offerDialog.isShowing()));

                    // The dialog opens only for 3 or 4 entries and never on top of a showing offer
                    // dialog; a JSON error shows nothing.
                    if (!isFinishing() && offerIsNotShowing && jArrWinners.length() >= 3 && jArrWinners.length() <= 4) {
                        AlertDialog winnersDialog = new AlertDialog.Builder(TopActivity.this)
                                .create();
                        winnersDialog.setView(table);
                        winnersDialog.setCancelable(true);
                        winnersDialog.show();
                    }

                } catch (JSONException e) {
                }
            }

            @Override
            public void run() {
                String st = "";
                String winnersUrl = System.getProperty("king.server", "https://games.example/king/") + "todayswinnersnew.php?u=" + userId + "&utsm=" + System.currentTimeMillis();
                InputStream is = openStream(winnersUrl);
                if (is != null) {
                    st = readStream(is);
                    if (st.contains("sonuc")) {
                        final String response = st;
                        runOnUiThread(() -> showWinners(response));
                    }
                }
            }
        }).start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Returns false as soon as one permission is not granted. Below API 23, or with a null or
     * empty list, it returns true, since permissions are then granted at install or there is
     * nothing to check.
     */
    public final boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && perms != null && perms.length > 0) {
            for (String permission : perms) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Treats null as "0"; any other text that is not an int throws NumberFormatException.
     */
    public int parseIntOrZero(String value) {
        if (value == null)
            value = "0";
        return Integer.parseInt(value);
    }
}
