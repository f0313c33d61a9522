/*
 * Loads one leaderboard page on a worker thread and hands the result to TopActivity on its UI
 * thread. run builds the request from the activity's user, device and token fields, then posts
 * either the rows or one of two error dialogs, and finally clears loadingFlag so that the next
 * page can load. Every failure path calls reopenPage, so Retry in the error dialogs, or the next
 * scroll, asks for the same offset again.
 */
package com.talravan.king;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopUsersTask implements Runnable {
  public final TopActivity activity;
  public final int page;

  public TopUsersTask(TopActivity activity, int page) {
    this.activity = activity;
    this.page = page;
  }

  @Override
  public void run() {
    // The spinner covers only an empty list; later pages load below the rows already shown.
    if (activity.rowCount == 0) {
      activity.runOnUiThread(this::showLoading);
    }

    Bundle topUserTry = new Bundle();
    // The analytics action names the offset, for example "Top20".
    topUserTry.putString("action", "Top" + page);
    topUserTry.putString("label", "");
    topUserTry.putLong("value", 1L);
    activity.analytics.logEvent("TopUserList", topUserTry);

    String topUrl =
        System.getProperty("king.server", "https://games.example/king/") + "topusersnew.php?k="
            + activity.userId
            + "&d="
            + activity.deviceId
            + "&l="
            + page
            + "&frtk="
            + activity.firebaseToken
            + "&utsm="
            + System.currentTimeMillis();
    InputStream is = activity.openStream(topUrl);
    if (is != null) {
      String st = TopActivity.readStream(is);
      // A body without "sonuc" counts as no usable response; a null stream means the request
      // failed or the status was not 200.
      if (st.contains("sonuc")) activity.runOnUiThread(() -> handleTopUsersResponse(st));
      else activity.runOnUiThread(this::showNoResponseError);
    } else activity.runOnUiThread(this::showErrorDialog);

    // Cleared on every outcome, even before the posted UI work has run.
    activity.loadingFlag = 0;
  }

  public final void showLoading() {
    try {
      activity.loadingLayout.setVisibility(View.VISIBLE);
      activity.progressBar.setVisibility(View.VISIBLE);
      activity.scrollView.setVisibility(View.INVISIBLE);
    } catch (Exception ignored) {
    }
  }

  /**
   * Parses the reply on the UI thread. A scamp of 1, with no ad-free purchase recorded, starts the
   * billing connection that leads to the offer dialog, and each element of the "sonuc" array adds
   * a row with the formatted "c" score. A JSON error gives a retry dialog; other exceptions, such
   * as a non-numeric scamp, give the same dialog with the other listener pair.
   */
  public final void handleTopUsersResponse(String st) {
    try {
      try {
        JSONObject jObj = new JSONObject(st);
        activity.scamp = activity.parseIntOrZero(jObj.getString("scamp"));
        if (activity.scamp == 1 && activity.noAds == 0) {
          activity.startBillingConnection();
        }

        JSONArray jArrTopUsers = new JSONArray(jObj.getString("sonuc"));
        JSONObject jObjChild;

        for (int i = 0; i < jArrTopUsers.length(); i++) {

          jObjChild = new JSONObject(jArrTopUsers.getString(i));
          String photo = jObjChild.getString("p");
          String username = jObjChild.getString("u");
          String score = activity.formatScore(jObjChild.getString("c"));
          activity.addTopUserRow(username, score, photo);
        }

        activity.scrollView.setVisibility(View.VISIBLE);

      } catch (JSONException e) {

        reopenPage();
        activity.loadingLayout.setVisibility(View.INVISIBLE);
        activity.progressBar.setVisibility(View.INVISIBLE);
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(activity);
        dlgAlert.setTitle(R.string.app_name);
        dlgAlert.setMessage(R.string.sorunolustu);
        dlgAlert.setCancelable(false);
        dlgAlert.setPositiveButton(R.string.tekrar, new RetryAfterErrorListener(this));
        dlgAlert.setNegativeButton(R.string.ipt, new DismissAfterErrorListener(this));

        if (!activity.isFinishing()) dlgAlert.show();
      }

      activity.loadingLayout.setVisibility(View.INVISIBLE);
      activity.progressBar.setVisibility(View.INVISIBLE);

    } catch (Exception e) {

      reopenPage();
      activity.loadingLayout.setVisibility(View.INVISIBLE);
      activity.progressBar.setVisibility(View.INVISIBLE);

      AlertDialog.Builder dlgAlert = new AlertDialog.Builder(activity);
      dlgAlert.setTitle(R.string.app_name);
      dlgAlert.setMessage(R.string.sorunolustu);
      dlgAlert.setCancelable(false);
      dlgAlert.setPositiveButton(R.string.tekrar, new RetryAfterJsonErrorListener(this));
      dlgAlert.setNegativeButton(R.string.ipt, new DismissAfterJsonErrorListener(this));

      if (!activity.isFinishing()) dlgAlert.show();
    }
  }

  // A page that failed to load is loaded again by Retry or the next scroll.
  public final void reopenPage() {
    // Example: with loadedPages ",0,10," and page 10, this leaves ",0," and sets nextPage back to
    // 10.
    activity.loadedPages = activity.loadedPages.replace("," + page + ",", ",");
    activity.nextPage = page;
  }

  /**
   * Used when the body lacks "sonuc".
   */
  public final void showNoResponseError() {
    try {
      reopenPage();
      activity.loadingLayout.setVisibility(View.INVISIBLE);
      activity.progressBar.setVisibility(View.INVISIBLE);

      AlertDialog.Builder dlgAlert = new AlertDialog.Builder(activity);
      dlgAlert.setTitle(R.string.app_name);
      dlgAlert.setMessage(R.string.sorunolustu);
      dlgAlert.setCancelable(false);
      dlgAlert.setPositiveButton(R.string.tekrar, new RetryAfterNullResponseListener(this));
      dlgAlert.setNegativeButton(R.string.ipt, new DismissAfterNullResponseListener(this));

      if (!activity.isFinishing()) dlgAlert.show();

    } catch (Exception ignored) {
    }
  }

  /**
   * Used when openStream returned null.
   */
  public final void showErrorDialog() {
    try {
      reopenPage();
      activity.loadingLayout.setVisibility(View.INVISIBLE);
      activity.progressBar.setVisibility(View.INVISIBLE);

      AlertDialog.Builder dlgAlert = new AlertDialog.Builder(activity);
      dlgAlert.setTitle(R.string.app_name);
      dlgAlert.setMessage(R.string.sorunolustu);
      dlgAlert.setCancelable(false);
      dlgAlert.setPositiveButton(R.string.tekrar, new RetryAfterNoResponseListener(this));
      dlgAlert.setNegativeButton(R.string.ipt, new DismissAfterNoResponseListener(this));

      if (!activity.isFinishing()) dlgAlert.show();

    } catch (Exception ignored) {
    }
  }
}
