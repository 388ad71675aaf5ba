/*
 * A fun interface, so a Kotlin lambda can serve as a receiver.
 */
package font

import android.graphics.Typeface

fun interface TypefaceReceiver {
    fun onTypefaceLoaded(typeface: Typeface)
}
