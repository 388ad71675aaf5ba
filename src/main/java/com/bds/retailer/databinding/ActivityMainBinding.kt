/*
 * Binds activity_main, whose root is the DrawerLayout, together with the FrameLayout container
 * inside it.
 */
package com.bds.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.bds.retailer.R

/** View binding of layout/activity_main: the drawer around the fragment container. */
class ActivityMainBinding(val root: DrawerLayout, val drawerLayout: DrawerLayout, val frameContainer: FrameLayout) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_main, null, false))

        @JvmStatic
        fun bind(view: View) = ActivityMainBinding(view as DrawerLayout, view, view.findViewById<FrameLayout>(R.id.frameContainer)!!)
    }
}
