/*
 * Puts a Yes/No confirmation in front of device status changes on the device details screen. Mode
 * 0 asks about uninstalling, mode 1 about activating, and any other mode about making the device
 * inactive. Yes hands the change to DeviceActionClickListener with its own action code, and No
 * goes to a DismissDialogListener.
 */
package com.brivatro.retailer.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.brivatro.retailer.ui.DismissDialogListener;

public final class DeviceActionConfirmListener implements View.OnClickListener {
    public final int mode;
    public final DeviceDetailsFragment fragment;

    public DeviceActionConfirmListener(DeviceDetailsFragment deviceDetailsFragment, int mode) {
        this.mode = mode;
        this.fragment = deviceDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        DeviceDetailsFragment fragment = this.fragment;
        switch (mode) {
            case 0:                                                                                 // *** UNINSTALL DEVICE
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the button is tapped.
                new AlertDialog.Builder(fragment.requireActivity()).setTitle("Confirmation").setMessage("Are you sure you want to uninstall the device?").setPositiveButton("Yes", new DeviceActionClickListener(fragment, 0)).setNegativeButton("No", new DismissDialogListener(7)).show();
                break;
            case 1:                                                                        // *** ACTIVE DEVICE
                // The action codes differ from this listener's modes: activating uses
                // DeviceActionClickListener code 3 and inactivating uses code 1. When editing,
                // keep both tables in step.
                new AlertDialog.Builder(fragment.requireActivity()).setTitle("Confirmation").setMessage("Are you sure you want to activate the device?").setPositiveButton("Yes", new DeviceActionClickListener(fragment, 3)).setNegativeButton("No", new DismissDialogListener(11)).show();
                break;
            default:                                                                          // *** INACTIVE DEVICE
                // Every mode value other than 0 and 1 lands here, so an unexpected mode asks about
                // inactivating.
                new AlertDialog.Builder(fragment.requireActivity()).setTitle("Confirmation").setMessage("Are you sure you want to inactive the device?").setPositiveButton("Yes", new DeviceActionClickListener(fragment, 1)).setNegativeButton("No", new DismissDialogListener(10)).show();
                break;
        }
    }
}
