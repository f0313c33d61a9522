/*
 * Handles the cancel button of the dialog TopUsersTask shows when the leaderboard JSON cannot be
 * parsed; clicking just lets the dialog close.
 */
package com.talravan.king;

import android.content.DialogInterface;

public class DismissAfterErrorListener implements DialogInterface.OnClickListener {

  public final TopUsersTask task;

  public DismissAfterErrorListener(TopUsersTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
