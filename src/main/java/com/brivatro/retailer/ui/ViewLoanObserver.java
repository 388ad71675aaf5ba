/*
 * Serves as one Kotlin function object type for several ViewLoanActivity callbacks, with a mode
 * that decides how the argument is read. Mode 0 takes an Event's content, 1 shows or hides the
 * loading dialog, 2 forwards a pay-EMI Event to the activity, and any other mode asks to confirm
 * deleting a transaction. Every branch returns Unit.
 */
package com.brivatro.retailer.ui;

import android.app.AlertDialog;
import android.app.Dialog;

import com.brivatro.retailer.utils.DialogUtils;
import com.brivatro.retailer.utils.Event;

import kotlin.Result;

public final class ViewLoanObserver implements kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * The mode decides the expected argument type: Event for 0 and 2, Boolean for 1, and String
     * for the rest. A mismatch throws ClassCastException.
     */
    public final int mode;
    public final ViewLoanActivity activity;

    public ViewLoanObserver(ViewLoanActivity viewLoanActivity, int mode) {
        this.mode = mode;
        this.activity = viewLoanActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Event resultEvent = (Event) obj;
                int def = ViewLoanActivity.DEFAULT_VALUE;

                // The loan itself is shown by the activity's own viewEmiResult observer; this only
                // takes the content.
                resultEvent.getContentIfNotHandled();
                return kotlin.Unit.INSTANCE;
            case 1:
                // Unboxing a null Boolean throws NullPointerException, so the source must always
                // deliver a value.
                boolean isLoading = (Boolean) obj;
                int def2 = ViewLoanActivity.DEFAULT_VALUE;

                if (isLoading) {
                    DialogUtils.showLoader(this.activity);
                } else {
                    // Hiding goes through the static DialogUtils.loadingDialog field. The null
                    // check covers the case where no loader has been created.
                    Dialog dialog = DialogUtils.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                Event event = (Event) obj;

                // The whole Event is passed on, so the activity decides whether its content is
                // used.
                ViewLoanActivity.showPayEmiResult(activity, event);
                return kotlin.Unit.INSTANCE;
            default:
                String transactionId = (String) obj;


                // Nothing is deleted when this dialog appears. Only the Delete button runs
                // TransactionDeleteListener mode 5 with the transaction id, and Cancel uses
                // DismissDialogListener mode 6.
                new AlertDialog.Builder(activity).setTitle("Delete Transaction").setMessage("Are you sure you want to delete this transaction?").setPositiveButton("Delete", new TransactionDeleteListener(5, activity, transactionId)).setNegativeButton("Cancel", new DismissDialogListener(6)).show();
                return kotlin.Unit.INSTANCE;
        }
    }
}
