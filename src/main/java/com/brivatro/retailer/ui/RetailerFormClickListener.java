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
      // Action 0 goes back and 1 to 3 run their named handlers; any other value, including
      // negatives, runs onQuaternaryClick.
      switch (action) {
      case 0:
         this.activity.onBackPressed();
         break;
      case 1:
         this.activity.submitRetailer();
         break;
      case 2:
         this.activity.requestCountryCode();
         break;
      case 3:
         this.activity.requestStates();
         break;
      default:
         this.activity.requestCities();
      }
   }
}
