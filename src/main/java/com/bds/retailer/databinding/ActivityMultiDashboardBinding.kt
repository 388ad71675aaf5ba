/*
 * Binds the multi-service dashboard of activity_multi_dashboard: a greeting, power and support
 * icons, a banner slider, and eight service cards. All are resolved once in the constructor.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bds.retailer.R
import com.google.android.material.card.MaterialCardView
import com.smarteist.autoimageslider.SliderView

/** View binding of layout/activity_multi_dashboard. */
class ActivityMultiDashboardBinding(val root: View) {
    val tvGreeting = root.findViewById<TextView>(R.id.tvGreeting)!!
    /**
     * Both icons are plain ImageViews, and any tap handling on them is set from outside.
     */
    val ivPower = root.findViewById<ImageView>(R.id.ivPower)!!
    val ivSupport = root.findViewById<ImageView>(R.id.ivSupport)!!
    /**
     * A SliderView, the same widget type BannerSliderAdapter is built for.
     */
    val imageSlider = root.findViewById<SliderView>(R.id.imageSlider)!!
    /**
     * Each service card is a MaterialCardView. As whole clickable areas, they take listeners from
     * outside this binding.
     */
    val cardEmiTracker = root.findViewById<MaterialCardView>(R.id.cardEmiTracker)!!
    val cardInsurance = root.findViewById<MaterialCardView>(R.id.cardInsurance)!!
    val cardLoan = root.findViewById<MaterialCardView>(R.id.cardLoan)!!
    val cardRecharge = root.findViewById<MaterialCardView>(R.id.cardRecharge)!!
    val cardDD = root.findViewById<MaterialCardView>(R.id.cardDD)!!
    val cardB2b = root.findViewById<MaterialCardView>(R.id.cardB2b)!!
    val cardParentControl = root.findViewById<MaterialCardView>(R.id.cardParentControl)!!
    val cardAntitheft = root.findViewById<MaterialCardView>(R.id.cardAntitheft)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityMultiDashboardBinding(inflater.inflate(R.layout.activity_multi_dashboard, null, false))
    }
}
