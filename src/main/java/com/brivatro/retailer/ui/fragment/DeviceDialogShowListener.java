/*
 * Takes over the positive button of an AlertDialog once the dialog is shown, giving it a
 * DialogClickListener in mode 1 with the image view and fragment.
 */
package com.brivatro.retailer.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ImageView;

public final class DeviceDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final ImageView imageView;
    public final DeviceDetailsFragment fragment;

    public DeviceDialogShowListener(AlertDialog alertDialog, ImageView imageView, DeviceDetailsFragment deviceDetailsFragment) {
        this.dialog = alertDialog;
        this.imageView = imageView;
        this.fragment = deviceDetailsFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // getButton returns null until the dialog is shown, which is why this runs in onShow.
        // Setting the listener directly on the button replaces AlertDialog's automatic close on
        // click, so the new handler decides when the dialog closes.
        Button b = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        b.setOnClickListener(new DialogClickListener(1, this.imageView, this.fragment));
    }
}
