/*
 * Maps each action code to one call on EnachOnboadingActivity. Codes 0, 1, 8, 9, 10, 12 and 13
 * call captureKycImage, and codes 2 to 7 and 11 call selectKycImage, each for its own KycType. Any
 * other code calls onSubmitClick.
 */
package com.brivatro.retailer.ui;

import android.view.View;

public final class KycClickListener implements View.OnClickListener {
   public final int action;
   public final EnachOnboadingActivity activity;

   public KycClickListener(EnachOnboadingActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Each of the seven KycType values used here has one capture code and one select code; for
      // example, PAN_FRONT is 12 to capture and 4 to select.
      switch (action) {
      case 0:
         this.activity.captureKycImage(EnachOnboadingActivity.KycType.GSTIN_DOC);
         break;
      case 1:
         this.activity.captureKycImage(EnachOnboadingActivity.KycType.CHECK_DOC);
         break;
      case 2:
         this.activity.selectKycImage(EnachOnboadingActivity.KycType.ADHAAR_FRONT);
         break;
      case 3:
         this.activity.selectKycImage(EnachOnboadingActivity.KycType.ADHAAR_BACK);
         break;
      case 4:
         this.activity.selectKycImage(EnachOnboadingActivity.KycType.PAN_FRONT);
         break;
      case 5:
         this.activity.selectKycImage(EnachOnboadingActivity.KycType.PAN_BACK);
         break;
      case 6:
         this.activity.selectKycImage(EnachOnboadingActivity.KycType.GSTIN_DOC);
         break;
      case 7:
         this.activity.selectKycImage(EnachOnboadingActivity.KycType.CHECK_DOC);
         break;
      case 8:
         this.activity.captureKycImage(EnachOnboadingActivity.KycType.RETAILER_IMAGE);
         break;
      case 9:
         this.activity.captureKycImage(EnachOnboadingActivity.KycType.ADHAAR_BACK);
         break;
      case 10:
         this.activity.captureKycImage(EnachOnboadingActivity.KycType.ADHAAR_FRONT);
         break;
      case 11:
         this.activity.selectKycImage(EnachOnboadingActivity.KycType.RETAILER_IMAGE);
         break;
      case 12:
         this.activity.captureKycImage(EnachOnboadingActivity.KycType.PAN_FRONT);
         break;
      case 13:
         this.activity.captureKycImage(EnachOnboadingActivity.KycType.PAN_BACK);
         break;
      // Code 14, and any code not listed above, reaches onSubmitClick, so an unknown code submits
      // rather than failing.
      default:
         EnachOnboadingActivity.onSubmitClick(this.activity);
      }
   }
}
