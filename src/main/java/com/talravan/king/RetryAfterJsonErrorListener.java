/*
 * Retry button for other failures while handling a TopUsersTask response: it reloads nextPage,
 * which reopenPage has already set back to the failed page.
 */
package com.talravan.king;

import android.content.DialogInterface;

public class RetryAfterJsonErrorListener implements DialogInterface.OnClickListener {

  public final TopUsersTask task;

  public RetryAfterJsonErrorListener(TopUsersTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    task.activity.loadTopUsers(task.activity.nextPage);
  }
}
