/*
 * Handles the cancel button of the dialog TopUsersTask shows when the response lacks "sonuc";
 * clicking just lets the dialog close.
 */
package com.talravan.king;

import android.content.DialogInterface;

public class DismissAfterNullResponseListener implements DialogInterface.OnClickListener {

  public final TopUsersTask task;

  public DismissAfterNullResponseListener(TopUsersTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
