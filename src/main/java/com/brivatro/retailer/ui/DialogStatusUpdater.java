/*
 * Runnable that sets one fixed status, chosen by kind, on a shared progress dialog. Each setup
 * step needs its own instance. It changes dialog views, which Android allows only on the UI
 * thread, so it must run on that thread.
 */
package com.brivatro.retailer.ui;

import android.app.AlertDialog;

public final class DialogStatusUpdater implements Runnable {
   public final int kind;
   public final AlertDialog dialog;

   public DialogStatusUpdater(AlertDialog dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      switch (kind) {
      case 0:
         this.dialog.setTitle("FAILED");
         this.dialog.setMessage("App Not Installed");
         break;
      case 1:
         this.dialog.setTitle("SUCCESS");
         this.dialog.setMessage("App Found Successfully");
         break;
      case 2:
         this.dialog.setTitle("USB Configurator");
         this.dialog.setMessage("Package Mapping...");
         break;
      case 3:
         this.dialog.setTitle("FAILED");
         this.dialog.setMessage("Package Mapping Failed");
         break;
      case 4:
         this.dialog.setTitle("FAILED");
         this.dialog.setMessage("Required Configuration Key Not Found");
         break;
      case 5:
         this.dialog.setTitle("SUCCESS");
         this.dialog.setMessage("Package Mapping Success");
         break;
      case 6:
         this.dialog.setTitle("USB Configurator");
         this.dialog.setMessage("Configuring Device...");
         break;
      // Kinds 7 and 8 change only the message and keep whatever title the dialog already shows.
      case 7:
         this.dialog.setMessage("Pushing APK to device...");
         break;
      case 8:
         this.dialog.setMessage("Installing APK...");
         break;
      // Any kind outside 0 to 8 shows the finding-app status.
      default:
         this.dialog.setTitle("USB Configurator");
         this.dialog.setMessage("Finding App...");
      }
   }
}
