/*
 * Shows the upcoming EMIs for the session user in a list. onCreate inflates the layout and looks
 * up four views by hand, throwing if any one is missing. Once the views are bound, it asks
 * TransactionViewModel to fetch upcoming EMIs for UserSession.USER_ID and observes three streams:
 * the loading flag shows or hides a loader dialog, each list emission replaces the RecyclerView
 * adapter, and each error opens a message dialog. The back arrow finishes the activity.
 */
package com.brivatro.retailer.ui.login

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import com.bds.retailer.R
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.ui.fragment.UpcomingEmiAdapter
import com.brivatro.retailer.ui.fragment.ViewModelFactory
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.TransactionViewModel
import com.google.android.material.appbar.AppBarLayout
import databinding.ActivityNotificationBinding

class NotificationActivity : BaseActivity() {


    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    private lateinit var binding: ActivityNotificationBinding

    /**
     * Created lazily on first access, using whatever ViewModelFactory(12).get() returns cast to
     * ViewModelProvider.Factory; the cast throws ClassCastException if that object is not a
     * factory.
     */
    private val transactionViewModel: TransactionViewModel by viewModels {
        ViewModelFactory(12).get() as ViewModelProvider.Factory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and checked view by view before setContentView; the root is this
        // same view cast to RelativeLayout.
        val view: View = layoutInflater.inflate(R.layout.activity_notification, null, false)
        // Tracks the view id being bound so a missing view can be reported by name
        var missingId = R.id.allOfferCouponsTitle
        // The title and the app bar are only checked for presence; neither is kept in the binding.
        if ((ViewBindings.findChildViewById<TextView>(view, R.id.allOfferCouponsTitle)) != null) {
            val root = view as RelativeLayout
            missingId = R.id.recentActivationAppBar
            if ((ViewBindings.findChildViewById<AppBarLayout>(view, R.id.recentActivationAppBar)) != null) {
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                if (recyclerView != null) {
                    missingId = R.id.salesSummaryBackArrow
                    val backArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.salesSummaryBackArrow)
                    if (backArrow != null) {
                        // binding is assigned only after all four lookups succeed, so every
                        // listener and observer below reads an initialised lateinit.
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
                        // The fetch starts before the observers attach; LiveData hands its latest
                        // value to an observer once it becomes active, so a result set in between
                        // still reaches the screen.
                        transactionViewModel.fetchUpcomingEmi(request)
                        // Any value other than true, including null, dismisses the loader; the
                        // safe call makes this a no-op when no dialog was shown.
                        transactionViewModel.loadingLive.observe(this) { data ->
                            if (data == true) DialogUtils.showLoader(this@NotificationActivity)
                            else DialogUtils.loadingDialog?.dismiss()
                        }

                        // The upcoming EMIs, in the list the transactions screen shows them in.
                        transactionViewModel.getUpcomingEmi.observe(this@NotificationActivity) { data ->
                            binding.recyclerView.adapter = UpcomingEmiAdapter(data)
                        }
                        // A null message falls back to a generic text, and each error emission
                        // opens its own dialog.
                        transactionViewModel.upcomingEmiError.observe(this@NotificationActivity) { message ->
                            DialogUtils.showMessage(this@NotificationActivity, message ?: "Something went wrong!")
                        }
                        // Returning here skips the throw below, which is reached only when one of
                        // the four lookups fails.
                        return
                    }
                }
            }
        }
        // missingId holds the id set just before the failing check. For example, if the title and
        // the app bar exist but the list does not, it names recyclerView.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


}
