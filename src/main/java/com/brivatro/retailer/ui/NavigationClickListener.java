/*
 * Back, close and submit buttons from several unrelated screens share one listener, and the action
 * code decides both the class the untyped target is cast to and the effect of the click. Most
 * codes call onBackPressed or finish on the cast activity. Code 3 dismisses a bottom sheet. Code 6
 * and the default call static helpers on RegistrationActivity and SetMpinActivity.
 */
package com.brivatro.retailer.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    
    public NavigationClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final void onClick(View v) {
        // A target whose class does not match its action code fails its cast with
        // ClassCastException when clicked, not when the listener is built.
        switch (action) {
            case 0: {
                B2BActivity activity = (B2BActivity) target;
                int _unused = B2BActivity.DEFAULT_VALUE;
                activity.onBackPressed();
                break;
            }
            case 1: {
                CustomerSupportActivity activity = (CustomerSupportActivity) target;
                int _unused2 = CustomerSupportActivity.DEFAULT_VALUE;
                activity.finish();
                break;
            }
            case 2: {
                InsuranceListActivity activity = (InsuranceListActivity) target;
                int _unused3 = InsuranceListActivity.INITIAL_VALUE;
                activity.onBackPressed();
                break;
            }
            case 3: {
                // The target must be a BottomSheetDialog, even though only the dismiss method of
                // AppCompatDialog is used.
                AppCompatDialog dlg = (BottomSheetDialog) target;
                int _unused4 = MainPairingActivity.DEFAULT_VALUE;
                dlg.dismiss();
                break;
            }
            case 4: {
                PayLoanActivity activity = (PayLoanActivity) target;
                int _unused5 = PayLoanActivity.INITIAL_VALUE;
                activity.onBackPressed();
                break;
            }
            case 5: {
                RecentActivationActivity activity = (RecentActivationActivity) target;
                int _unused6 = RecentActivationActivity.DEFAULT_FLAG;
                activity.onBackPressed();
                break;
            }
            case 6:
                RegistrationActivity.checkInternetAndFetchCountryCode((RegistrationActivity) target);
                break;
            case 7: {
                SaleSummaryActivity activity = (SaleSummaryActivity) target;
                int _unused7 = SaleSummaryActivity.DEFAULT_INT;
                activity.onBackPressed();
                break;
            }
            // Every code above 7 or below 0 reaches this branch and expects a SetMpinActivity
            // target.
            default:
                SetMpinActivity.submitPin((SetMpinActivity) target);
                break;
        }
    }
}
