/*
 * Click handler that dismisses its dialog. Both branches do the same thing, so the action code
 * does not change the result.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
   public final int action;
   public final Dialog dialog;

   public DismissClickListener(Dialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch (action) {
      case 0:
         this.dialog.dismiss();
         break;
      default:
         this.dialog.dismiss();
      }
   }
}
