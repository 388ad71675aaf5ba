/*
 * Routes clicks on the OTP login screen to static helpers on LoginOtpVerificationActivity, passing
 * in the activity held since construction.
 */
package com.brivatro.retailer.ui;

import android.view.View;

/**
 * Click handlers for LoginOtpVerificationActivity.
 */
public final class LoginOtpClickListener implements View.OnClickListener {
    public final int action;
    public final LoginOtpVerificationActivity activity;
    
    public LoginOtpClickListener(LoginOtpVerificationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Code 0 calls verifyOtp, 1 calls verifyMpin and 2 calls loginWithPassword; any other
        // code, negative or above 2, calls resendOtp.
        switch (action) {
            case 0:
            	LoginOtpVerificationActivity.verifyOtp(activity);
            	break;
            case 1:
                LoginOtpVerificationActivity.verifyMpin(activity);
                break;
            case 2:
                LoginOtpVerificationActivity.loginWithPassword(activity);
                break;
            default:
                LoginOtpVerificationActivity.resendOtp(activity);
                break;
        }
    }
}
