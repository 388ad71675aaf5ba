/*
 * Handles a tap on a discovered device in the pairing screen, and the constructor used decides the
 * mode. Both constructors take the same three values in a different order: (port, activity,
 * address) gives mode 0, and (activity, address, port) gives mode 1. Swapping the argument order
 * therefore changes what a tap does.
 */
package com.brivatro.retailer.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bds.retailer.R;

/**
 * Click handler for a discovered device in MainPairingActivity: mode 0 connects to the port,
 * mode 1 asks for a pairing code first.
 */
public final class PairingPortClickListener implements View.OnClickListener {
    public final int mode;
    public final int port;
    public final MainPairingActivity activity;
    public final String address;
    
    public PairingPortClickListener(int port, MainPairingActivity activity, String address) {
        this.mode = 0;
        this.port = port;
        this.activity = activity;
        this.address = address;
    }
    
    public PairingPortClickListener(MainPairingActivity activity, String address, int port) {
        this.mode = 1;
        this.activity = activity;
        this.address = address;
        this.port = port;
    }
    
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                int _unused = MainPairingActivity.DEFAULT_VALUE;
                int i = port;
                Log.d("port--->", String.valueOf(i));
                // Mode 0 logs the port and connects at once, with no user input.
                activity.connectToDevice(port, address);
                break;
            }
            default: {
                int _unused = MainPairingActivity.DEFAULT_VALUE;
                LayoutInflater dlgInflater = LayoutInflater.from(activity);
                // The layout is inflated with a null parent because the dialog, not an existing
                // view tree, will host it.
                View dlgView = dlgInflater.inflate(R.layout.dialog_pairing_input, null);

                EditText etPairingCode = dlgView.findViewById(R.id.et_pairing_code);
                EditText etDeviceName = dlgView.findViewById(R.id.et_device_name);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("🔐 Pair with " + address + ":" + port);
                builder.setView(dlgView);
                // PairingConfirmListener is given the two EditText views rather than their text,
                // so what the user types before pressing Pair is still reachable when the listener
                // runs.
                builder.setPositiveButton("Pair", new PairingConfirmListener(etPairingCode, etDeviceName, activity, address, port));
                // A null listener still lets Cancel close the dialog, because AlertDialog
                // dismisses itself after any of its buttons is pressed.
                builder.setNegativeButton("Cancel", null);
                builder.show();
                break;
            }
        }
    }
}
