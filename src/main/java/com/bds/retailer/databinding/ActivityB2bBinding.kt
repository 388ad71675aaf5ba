/*
 * Binds activity_b2b's back arrow, banner slider and product list. All three are looked up once,
 * when the binding is built.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R
import com.smarteist.autoimageslider.SliderView

/** View binding of layout/activity_b2b. */
class ActivityB2bBinding(val root: View) {
    val ivBack = root.findViewById<ImageView>(R.id.ivBack)!!
    /**
     * A SliderView, which takes a SliderViewAdapter such as BannerSliderAdapter.
     */
    val sliderView = root.findViewById<SliderView>(R.id.sliderView)!!
    /**
     * A RecyclerView; it needs an adapter and a layout manager before rows appear.
     */
    val productList = root.findViewById<RecyclerView>(R.id.productList)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityB2bBinding(inflater.inflate(R.layout.activity_b2b, null, false))
    }
}
