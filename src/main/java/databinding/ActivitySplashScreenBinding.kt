/*
 * Holds the splash layout's root and two views; bind finds both by id and throws
 * NullPointerException if either is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bds.retailer.R

/** View binding of layout/activity_splash_screen. */
class ActivitySplashScreenBinding(val root: View, val logoImage: ImageView, val tvPoweredBy: TextView) {
    companion object {
        /**
         * With no parent, the root's layout_ attributes are not applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_splash_screen, null, false))

        @JvmStatic
        fun bind(view: View) = ActivitySplashScreenBinding(view, view.findViewById<ImageView>(R.id.logoImage)!!, view.findViewById<TextView>(R.id.tvPoweredBy)!!)
    }
}
