package com.brivatro.retailer.ui;

import android.app.Dialog;

import com.brivatro.retailer.utils.DialogUtils;
import com.brivatro.retailer.utils.Event;

import core.Unit;
import app.function.UnaryFunction;

import kotlin.Result;

/**
 * Observer body for TransferPointActivity. Action picks the payload type: 0 and 1 take Event, 2
 * takes Result, anything else takes Boolean. Every branch returns Unit.INSTANCE.
 */
public final class TransferPointObserver implements UnaryFunction {
    public final int action;
    public final TransferPointActivity activity;
    
    public TransferPointObserver(TransferPointActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final Object invoke(Object p1) {
        Object arg = p1;
        switch (action) {
            case 0: {
                Event it = (Event) arg;
                int _unused = TransferPointActivity.DEFAULT_VALUE;
                Result contentIfNotHandled = (Result) it.getContentIfNotHandled();
                // When getContentIfNotHandled returns null, no coroutine is launched.
                if (contentIfNotHandled != null) {
                    kotlinx.coroutines.f0_2.k(androidx.lifecycle.z_2.a(activity), null,
                            new TransferPointActivity$observer$2$1$1(contentIfNotHandled.d(), activity, null), 3);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Event it = (Event) arg;
                int _unused = TransferPointActivity.DEFAULT_VALUE;
                Result contentIfNotHandled = (Result) it.getContentIfNotHandled();
                if (contentIfNotHandled != null) {
                    kotlinx.coroutines.f0_2.k(androidx.lifecycle.z_2.a(activity), null,
                            new TransferPointActivity$observer$3$1$1(contentIfNotHandled.d(), activity, null), 3);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Result result = (Result) arg;
                int _unused = TransferPointActivity.DEFAULT_VALUE;
                // Here the Result is passed whole, not unwrapped as in cases 0 and 1.
                kotlinx.coroutines.f0_2.k(androidx.lifecycle.z_2.a(activity), null,
                        new TransferPointActivity$observer$4$1(result, activity, null), 3);
                return Unit.INSTANCE;
            }
            default: {
                Boolean isLoading = (Boolean) arg;
                int _unused = TransferPointActivity.DEFAULT_VALUE;
                // Unboxing a null Boolean throws NullPointerException. false dismisses the shared
                // loadingDialog only if one exists.
                if (isLoading) {
                    DialogUtils.showLoader(activity);
                } else {
                    Dialog dialog = DialogUtils.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
