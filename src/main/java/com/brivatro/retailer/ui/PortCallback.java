/*
 * Continuation for a port lookup. Given the found port, it shows a toast and asks
 * MainPairingActivity.launchConnect to connect. It passes along the ip, the original port and the
 * progress dialog captured when the callback was created.
 */
package com.brivatro.retailer.ui;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import app.function.UnaryFunction;
import kotlin.Unit;

/**
 * Called with the discovered port; it starts the connection coroutine and returns Unit.
 */
public final class PortCallback implements UnaryFunction {
   public final MainPairingActivity activity;
   public final AlertDialog progressDialog;
   public final int port;
   public final String ip;

   public PortCallback(MainPairingActivity activity, String ip, int port, AlertDialog progressDialog) {
      this.activity = activity;
      this.ip = ip;
      this.port = port;
      this.progressDialog = progressDialog;
   }

   @Override
   public final Object invoke(Object value) {
      // The value must be a non-null Integer. The found port goes to launchConnect as the last
      // argument, separate from the stored port field.
      int foundPort = (Integer) value;
      MainPairingActivity activity = this.activity;
      Toast.makeText(activity, "Port found: " + foundPort + " - Connecting...", Toast.LENGTH_SHORT).show();
      activity.launchConnect(this.ip, this.port, this.progressDialog, foundPort);
      return Unit.INSTANCE;
   }
}
