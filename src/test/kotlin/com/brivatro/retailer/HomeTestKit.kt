package com.brivatro.retailer

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bds.retailer.R
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.fragment.HomeFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.StubData

/** Signs retailer [id] in and opens the main screen as the app does after login. */
fun signedInMain(data: StubData, id: String = "101"): MainActivity {
    data.signInAs(id)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

fun home(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("homeFragment") as HomeFragment

/** Runs what the main looper holds (dialog buttons answer through it). */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun shown(main: MainActivity): Fragment? {
    idle()
    return main.supportFragmentManager.findFragmentById(R.id.frameContainer)
}

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

fun Dialog.text(id: Int) = findViewById<TextView>(id)?.text?.toString()
