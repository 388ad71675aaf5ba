/*
 * TimerTask that runs on the timer's thread and only posts its DeferredUiAction to a Handler, so
 * the action itself runs on the Handler's thread.
 */
package com.brivatro.retailer.ui;

import android.os.Handler;

import java.util.TimerTask;

public final class PostTask extends TimerTask {
   public final Handler handler;
   public final DeferredUiAction task;

   public PostTask(Handler handler, DeferredUiAction task) {
      this.handler = handler;
      this.task = task;
   }

   @Override
   public final void run() {
      this.handler.post(this.task);
   }
}
