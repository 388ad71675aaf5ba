package com.brivatro.retailer.ui.login

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.ui.fragment.ViewModelFactory
import com.brivatro.retailer.utils.DialogManager
import com.brivatro.retailer.utils.Status
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.utils.hideProgress
import com.brivatro.retailer.utils.showProgress
import com.brivatro.retailer.viewmodel.TransactionViewModel
import com.google.android.material.appbar.AppBarLayout
import databinding.ActivityNotificationBinding
import gc.f_2
import i.h_2

class NotificationActivity : h_2() {


    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    private lateinit var binding: ActivityNotificationBinding

    private val transactionViewModel: TransactionViewModel by viewModels {
        ViewModelFactory(
            application
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent, and its root must be a RelativeLayout or the
        // cast below throws.
        val view: View = layoutInflater.inflate(R.layout.activity_notification, null, false)
        // Tracks the view id being bound so a missing view can be reported by name
        var missingId = R.id.allOfferCouponsTitle
        // allOfferCouponsTitle and recentActivationAppBar are only checked for presence and are
        // not kept in the binding, but onCreate still throws if either is absent.
        if ((f_2.v(view, R.id.allOfferCouponsTitle) as TextView?) != null) {
            val root = view as RelativeLayout
            // missingId is moved forward before each lookup, so a failed lookup reports exactly
            // that view.
            missingId = R.id.recentActivationAppBar
            if ((f_2.v(view, R.id.recentActivationAppBar) as AppBarLayout?) != null) {
                missingId = R.id.recyclerView
                val recyclerView = f_2.v(view, R.id.recyclerView) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.salesSummaryBackArrow
                    val backArrow = f_2.v(view, R.id.salesSummaryBackArrow) as ImageView?
                    if (backArrow != null) {
                        binding = ActivityNotificationBinding(root, recyclerView, backArrow)
                        setContentView(binding.root)

                        binding.salesSummaryBackArrow.setOnClickListener {
                            finish()
                        }
                        binding.recyclerView.layoutManager = LinearLayoutManager(this)
                        val request = WalletTransactionRequest(
                            UserSession.USER_ID,
                            null
                        )
                        // The request goes out before the observers attach. LiveData hands its
                        // latest value to a new observer, so a quick result is still delivered.
                        transactionViewModel.fetchUpcomingEmi(request)
                        transactionViewModel.loadingLive.observe(this) { data ->
                            if (data == true) showProgress(this@NotificationActivity, msg = "Fetching Data ...")
                            else hideProgress()
                        }

                        transactionViewModel.getUpcomingEmi.observe(this@NotificationActivity) { data ->
                            when (data?.status) {
                                Status.SUCCESS -> {}
                                // Because the status matched, data is non-null in this branch.
                                Status.ERROR -> {
                                    DialogManager.showError(
                                        this@NotificationActivity,
                                        data?.message ?: "Something went wrong!"
                                    )
                                }
                                Status.LOADING -> {}
                                else -> {}
                            }
                        }
                        // Once every view is found, this return skips the throw below.
                        return
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


}
