/*
 * Click handler for a paired-device entry. The constructor that built it sets kind, chosen only by
 * argument order. The activity-first form asks for confirmation before forgetting the device, and
 * the device-first form connects to the device at once.
 */
package com.brivatro.retailer.ui;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brivatro.retailer.utils.PairedDevicesManager;

public final class PairedDeviceClickListener implements View.OnClickListener {
   public final int kind;
   public final MainPairingActivity activity;
   public final PairedDevicesManager.PairedDevice device;

   public PairedDeviceClickListener(MainPairingActivity activity, PairedDevicesManager.PairedDevice device) {
      this.kind = 0;
      this.activity = activity;
      this.device = device;
   }

   public PairedDeviceClickListener(PairedDevicesManager.PairedDevice device, MainPairingActivity activity) {
      this.kind = 1;
      this.device = device;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (kind) {
      case 0: {
         AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
         builder.setTitle("Forget Device?");
         builder.setMessage("Remove '" + this.device.getName() + "' (" + this.device.getIp() + ":" + this.device.getPort() + ") from paired devices?");
         // Confirming hands the device to PairingDialogClickListener with code 1. Cancel has no
         // listener, so it only closes the dialog.
         builder.setPositiveButton("Forget", new PairingDialogClickListener(1, this.activity, this.device));
         builder.setNegativeButton("Cancel", null);
         builder.show();
         break;
      }
      default: {
         Log.d("port--->", String.valueOf(this.device.getPort()));
         String ip = this.device.getIp();
         // connectToDevice takes the port before the ip.
         this.activity.connectToDevice(this.device.getPort(), ip);
      }
      }
   }
}
