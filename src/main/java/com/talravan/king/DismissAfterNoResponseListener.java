/*
 * Handles the cancel button of the dialog TopUsersTask shows when openStream returned no stream;
 * clicking just lets the dialog close.
 */
package com.talravan.king;

import android.content.DialogInterface;

public class DismissAfterNoResponseListener implements DialogInterface.OnClickListener {

  public final TopUsersTask task;

  public DismissAfterNoResponseListener(TopUsersTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
