package com.brivatro.retailer.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import base.BaseActivity
import com.bds.retailer.databinding.ActivityMainBinding
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.ui.fragment.FragmentClickHandler
import com.brivatro.retailer.ui.fragment.HomeFragment
import com.brivatro.retailer.ui.fragment.MPINFragment
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.MainActivityViewModel
import com.google.android.material.textfield.TextInputLayout

/** The main screen: a drawer around the container that hosts the app's fragments, HomeFragment first. */
open class MainActivity : BaseActivity() {
    var binding: ActivityMainBinding? = null

    /** The page of the banner pager on show. */
    @JvmField
    var currentPage = 0

    val viewModel: MainActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        if (savedInstanceState == null) showFirstFragment()
    }

    /** Puts the screen's first fragment in frameContainer: the home, which the home actions find by its tag. */
    open fun showFirstFragment() {
        supportFragmentManager.beginTransaction().replace(binding!!.frameContainer.id, HomeFragment(), "homeFragment").commit()
    }

    /** Shows the fragment in frameContainer in place of the one shown; Back returns to it. */
    fun loadFragment(fragment: Fragment, vararg flags: Boolean) =
        DialogUtils.showFragment(fragment, supportFragmentManager, fragment.javaClass.simpleName, binding!!.frameContainer)

    /** Runs one of the home screen's actions (FragmentClickHandler's codes). */
    private fun homeAction(action: Int) =
        FragmentClickHandler(supportFragmentManager.findFragmentByTag("homeFragment") as HomeFragment, action).onClick(null)

    fun LoadProfile() = homeAction(19)

    fun loadLockerAccess() = homeAction(0)

    fun loadEMICalculater() = homeAction(3)

    fun loadHistory() = homeAction(14)

    fun loadMPINFragment() = loadFragment(MPINFragment())

    fun openUserActivation(isBatch: Boolean, isLock: Boolean) = homeAction(24)

    fun openPriceListWithTransaction(txn: String, supremeParentControlPrices: Boolean) = homeAction(21)

    companion object {
        const val DEFAULT_VALUE = 0

        /** The MPIN dialog's submit: four digits are checked with the backend, else the field shows the error. */
        @JvmStatic
        fun verifyDialogInput(input: EditText, layout: TextInputLayout, activity: MainActivity, dialog: Dialog) {
            val mpin = input.text.toString()
            if (mpin.length != 4) {
                layout.error = "Enter 4 digit MPIN"
                return
            }
            activity.viewModel.verifyMpim(LoginRequest(mobile = UserSession.USER_MOB, mpin = mpin))
            dialog.dismiss()
        }

        // MainActivityClickListener's and ActivityResultHandler's targets, which do nothing.
        @JvmStatic
        fun onFirstActionClick(activity: MainActivity) {}

        @JvmStatic
        fun onSecondActionClick(activity: MainActivity) {}

        @JvmStatic
        fun onThirdActionClick(activity: MainActivity) {}

        @JvmStatic
        fun onFourthActionClick(activity: MainActivity) {}

        @JvmStatic
        fun onFifthActionClick(activity: MainActivity) {}

        @JvmStatic
        fun handleActivityResult(activity: MainActivity, result: ActivityResult) {}
    }
}
