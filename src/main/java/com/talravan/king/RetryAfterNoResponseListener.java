/*
 * Retry button of the dialog TopUsersTask shows when openStream returned no stream: it reloads
 * nextPage, which reopenPage has already set back to the failed page.
 */
package com.talravan.king;

import android.content.DialogInterface;

public class RetryAfterNoResponseListener implements DialogInterface.OnClickListener {

  public final TopUsersTask task;

  public RetryAfterNoResponseListener(TopUsersTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    task.activity.loadTopUsers(task.activity.nextPage);
  }
}
