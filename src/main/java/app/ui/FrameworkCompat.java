package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bds.retailer.R;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

/** Helpers that forward to newer platform APIs. */
public abstract class FrameworkCompat {

    /** Creates a {@link FontFamily.Builder} for the given font. */
    public static FontFamily.Builder createFontFamilyBuilder(Font font) {
        // Each method here calls a platform API that older releases lack, so callers must check
        // Build.VERSION.SDK_INT first, as CutoutDrawable does before calling PlatformCompat.
        return new FontFamily.Builder(font);
    }

    /** Sets a system font fallback family on the builder. */
    public static void setSystemFontFallback(Typeface.CustomFallbackBuilder builder, String familyName) {
        builder.setSystemFallback(familyName);
    }

    /** Disables status bar contrast enforcement. */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /** Saves styleable attribute data on the CoordinatorLayout with its default style. */
    public static void saveStyleableDefaults(CoordinatorLayout parent, Context context, int[] styleable, AttributeSet attrs,
            TypedArray array) {
        // The style attribute is 0 here, so only the default style resource supplies fallback
        // values.
        parent.saveAttributeDataForStyleable(context, styleable, attrs, array, 0, R.style.Widget_Support_CoordinatorLayout);
    }

    /** Saves styleable attribute data on the CoordinatorLayout with the given default style attribute. */
    public static void saveStyleableIndexed(CoordinatorLayout parent, Context context, int[] styleable, AttributeSet attrs,
            TypedArray array, int styleAttr) {
        // This mirrors the method above: the style attribute is passed and the default style
        // resource is 0.
        parent.saveAttributeDataForStyleable(context, styleable, attrs, array, styleAttr, 0);
    }

    /** Enables session tickets on an SSL socket. */
    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    /** Binds to a service, delivering callbacks on the given executor. */
    public static boolean bindServiceWithExecutor(Context context, Intent service, ServiceConnection conn, int flags,
            Executor executor) {
        // The platform overload takes flags before the executor and the connection last. Its
        // result is returned unchanged.
        return context.bindService(service, flags, executor, conn);
    }
}
