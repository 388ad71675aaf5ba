/*
 * Turns values observed on the e-NACH onboarding screen into UI changes. A Boolean shows the
 * shared loader through DialogUtils or hides the static DialogUtils.loadingDialog. A non-null
 * kotlin.Result is passed to the activity's showKycResult.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import app.function.UnaryFunction;

import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse;
import com.brivatro.retailer.utils.DialogUtils;

import kotlin.Result;
import kotlin.Unit;

/**
 * Kind 0 handles the loading state; every other kind handles the onboarding Result. Always returns
 * Unit.INSTANCE.
 */
public final class EnachInvoker implements UnaryFunction {
   public final int kind;
   public final EnachOnboadingActivity activity;

   public EnachInvoker(EnachOnboadingActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      ComponentActivity activity = this.activity;
      switch (this.kind) {
         case 0: {
            // Unboxing a null Boolean here would throw NullPointerException, so kind 0 needs a
            // non-null value.
            Boolean loading = (Boolean) value;
            if (loading) {
               DialogUtils.showLoader(activity);
            } else {
               // The loader is held in a static field, so when it is null there is nothing to
               // dismiss and hiding is skipped.
               Dialog dialog = DialogUtils.loadingDialog;
               if (dialog != null) {
                  dialog.dismiss();
               }
            }
            break;
         }
         default: {
            Result result = (Result) value;
            if (result != null) {
               // Java cannot unbox a kotlin.Result, so the activity reads the outcome.
               this.activity.showKycResult(result);
            }
         }
      }

      return unit;
   }
}
