package com.brivatro.retailer.ui;

import android.app.Dialog;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import app.function.UnaryFunction;

import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse;
import com.brivatro.retailer.utils.DialogUtils;

import kotlin.Result;

/**
 * Kind 0 handles the loading state; every other kind handles the onboarding Result. Always returns
 * q9.h_2.a.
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
      q9.h_2 unit = q9.h_2.a;
      ComponentActivity activity = this.activity;
      switch (this.kind) {
         case 0: {
            // Unboxing means a null value throws NullPointerException here.
            Boolean loading = (Boolean) value;
            if (loading) {
               DialogUtils.show(activity);
            } else {
               // Hiding only dismisses the shared DialogUtils dialog, and only if one exists.
               Dialog dialog = DialogUtils.dialog;
               if (dialog != null) {
                  dialog.dismiss();
               }
            }
            break;
         }
         default: {
            Result result = (Result) value;
            // Null results are ignored and show no toast.
            if (result != null) {
               Object outcome = result.d();
               if (!(outcome instanceof Result.Failure)) {
                  CreateEnachOnboardingResponse response = (CreateEnachOnboardingResponse) outcome;
                  if (response.getStatus()) {
                     // Duration 0 is Toast.LENGTH_SHORT; a successful status also leaves the
                     // screen.
                     Toast.makeText(activity, response.getMessage(), 0).show();
                     activity.onBackPressed();
                  } else {
                     Toast.makeText(activity, "Failed to add KYC details !!", 0).show();
                  }
               }

               // On failure, shows the error message, or a fallback when the error has none.
               Throwable error = Result.a(outcome);
               if (error != null) {
                  String localizedMessage = error.getLocalizedMessage();
                  Toast.makeText(activity, localizedMessage == null ? "Something went wrong" : localizedMessage, 0).show();
               }
            }
         }
      }

      return unit;
   }
}
