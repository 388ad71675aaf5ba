/*
 * Click handler for RetailerFormActivity. Action 0 goes back, actions 1 to 3 call the primary,
 * secondary and tertiary handlers, and any other code calls the quaternary one. Each handler is
 * static and takes the activity as its argument.
 */
package com.brivatro.retailer.ui;

import android.view.View;

public final class RetailerFormClickListener implements View.OnClickListener {
   public final int action;
   public final RetailerFormActivity activity;

   public RetailerFormClickListener(RetailerFormActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (action) {
      case 0:
         this.activity.onBackPressed();
         break;
      case 1:
         RetailerFormActivity.onPrimaryClick(this.activity);
         break;
      case 2:
         RetailerFormActivity.onSecondaryClick(this.activity);
         break;
      case 3:
         RetailerFormActivity.onTertiaryClick(this.activity);
         break;
      default:
         RetailerFormActivity.onQuaternaryClick(this.activity);
      }
   }
}
