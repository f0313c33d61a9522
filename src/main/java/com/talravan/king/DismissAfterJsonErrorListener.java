/*
 * Handles the cancel button of the dialog TopUsersTask shows for any other failure while handling
 * a response; clicking just lets the dialog close.
 */
package com.talravan.king;

import android.content.DialogInterface;

public class DismissAfterJsonErrorListener implements DialogInterface.OnClickListener {

  public final TopUsersTask task;

  public DismissAfterJsonErrorListener(TopUsersTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
