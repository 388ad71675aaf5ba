package com.brivatro.retailer.ui;

import android.widget.Toast;

import dialog.DismissibleDialog;
import app.function.UnaryFunction;

/**
 * Called with the discovered port; it starts the connection coroutine and returns q9.h_2.a.
 */
public final class PortCallback implements UnaryFunction {
   public final MainPairingActivity activity;
   public final DismissibleDialog listener;
   public final int port;
   public final String ip;

   public PortCallback(MainPairingActivity activity, String ip, int port, DismissibleDialog listener) {
      this.activity = activity;
      this.ip = ip;
      this.port = port;
      this.listener = listener;
   }

   @Override
   public final Object invoke(Object value) {
      // Unboxing means a null value throws NullPointerException.
      int foundPort = (Integer) value;
      MainPairingActivity activity = this.activity;
      Toast.makeText(activity, "Port found: " + foundPort + " - Connecting...", 0).show();
      // Both the given port and the found port are passed on to the connect step.
      kotlinx.coroutines.f0_2.k(androidx.lifecycle.z_2.a(activity), null,
            new MainPairingActivity$connectToDevice$1$1(activity, this.ip, this.port, this.listener, foundPort, null), 3);
      return q9.h_2.a;
   }
}
