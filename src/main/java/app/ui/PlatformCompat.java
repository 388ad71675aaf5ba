package app.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.StrictMode;
import android.view.View;

import com.brivatro.retailer.ui.SplashScreenActivity;
import com.google.android.material.textfield.TextInputLayout;

/** Helpers that forward to newer platform APIs. */
public abstract class PlatformCompat {

    /** Returns the availability notification channel, or null when it does not exist. */
    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        // This channel ID must match the one used in createAvailabilityChannel.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    /** Creates the availability notification channel with high importance. */
    public static NotificationChannel createAvailabilityChannel(String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    /** Clips out a rectangle from the canvas. */
    public static void clipOutRectCompat(Canvas canvas, RectF rect) {
        // Canvas.clipOutRect exists only from SDK 26, so callers check the version first.
        canvas.clipOutRect(rect);
    }

    /** Enables unbuffered I/O detection on the thread policy builder. */
    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    /** Registers a receiver with the exported flag. */
    public static void registerReceiverCompat(SplashScreenActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so other apps can send to this receiver.
        activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /** Marks the TextInputLayout as important for autofill. */
    public static void setImportantForAutofillYes(TextInputLayout layout) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        layout.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
