/*
 * Click handler whose action code picks one of two setup flows. Each flow shows a progress dialog
 * and hands it to an OtgSetupTask started on a new thread, so onClick returns without waiting for
 * the work.
 */
package com.brivatro.retailer.ui;

import android.app.AlertDialog;
import android.view.View;

public final class AdbOtgClickListener implements View.OnClickListener {
   public final int action;
   public final AdbOtgActivity activity;

   public AdbOtgClickListener(AdbOtgActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (action) {
      case 0: {
         // Action 0 opens a configurator dialog that the back key can cancel but an outside touch
         // cannot, then runs task mode 1.
         AlertDialog dialog = new AlertDialog.Builder(this.activity).setTitle("USB Configurator")
               .setMessage("Initializing...").setCancelable(true).create();
         dialog.setCanceledOnTouchOutside(false);
         dialog.show();
         new Thread(new OtgSetupTask(this.activity, dialog, 1)).start();
         break;
      }
      default: {
         // Any other action opens an install dialog the user cannot cancel and runs task mode 2.
         AlertDialog dialog = new AlertDialog.Builder(this.activity).setTitle("Installing V3 App...")
               .setMessage("Downloading APK...").setCancelable(false).create();
         dialog.show();
         new Thread(new OtgSetupTask(this.activity, dialog, 2)).start();
      }
      }
   }
}
