/*
 * A one-argument callback for TransferPointActivity; its action code decides what type the
 * argument must be. Codes 0 and 1 take an Event wrapping a Result and pass on its content only if
 * it has not been handled yet. Code 2 takes a Result directly. Any other code takes a Boolean
 * loading flag and shows or hides the shared loader from DialogUtils. Screen updates are launched
 * in the activity's lifecycleScope, and every branch returns Unit.
 */
package com.brivatro.retailer.ui;

import android.app.Dialog;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brivatro.retailer.utils.DialogUtils;
import com.brivatro.retailer.utils.Event;

import kotlin.Unit;
import app.function.UnaryFunction;

import kotlin.Result;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
                // When getContentIfNotHandled returns null, nothing is launched and the screen is
                // left as it is.
                Result contentIfNotHandled = (Result) it.getContentIfNotHandled();
                if (contentIfNotHandled != null) {
                    // lifecycleScope ties the coroutine to the activity, so it is cancelled when
                    // the activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, (scope, continuation) -> { activity.showRetailerList(contentIfNotHandled); return Unit.INSTANCE; });
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Event it = (Event) arg;
                int _unused = TransferPointActivity.DEFAULT_VALUE;
                Result contentIfNotHandled = (Result) it.getContentIfNotHandled();
                if (contentIfNotHandled != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, (scope, continuation) -> { activity.showLoginResult(contentIfNotHandled); return Unit.INSTANCE; });
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // The Result here is not wrapped in an Event, so every value delivered updates the
                // wallet list again.
                Result result = (Result) arg;
                int _unused = TransferPointActivity.DEFAULT_VALUE;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, continuation) -> { activity.showWalletList(result); return Unit.INSTANCE; });
                return Unit.INSTANCE;
            }
            default: {
                Boolean isLoading = (Boolean) arg;
                int _unused = TransferPointActivity.DEFAULT_VALUE;
                // Unboxing a null Boolean here throws NullPointerException.
                if (isLoading) {
                    DialogUtils.showLoader(activity);
                } else {
                    // Hiding goes through DialogUtils.loadingDialog, a static field shared across
                    // the app; when it is null there is nothing to dismiss.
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
