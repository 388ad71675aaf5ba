package com.brivatro.retailer.ui

import androidx.lifecycle.lifecycleScope
import app.function.UnaryFunction
import com.brivatro.retailer.data.model.GetRetailerListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.WalletResponse
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.Event
import kotlinx.coroutines.launch

/**
 * Observer body for TransferPointActivity. Action picks the payload type: 0 and 1 take Event, 2
 * takes Result, anything else takes Boolean. Every branch returns Unit.
 * (Kotlin, as the Result it hands on can't be unboxed from Java.)
 */
@Suppress("UNCHECKED_CAST")
class TransferPointObserver(val activity: TransferPointActivity, val action: Int) : UnaryFunction {

    override fun invoke(p1: Any?): Any {
        val arg = p1
        when (action) {
            0 -> {
                val it = arg as Event<*>
                val _unused = TransferPointActivity.DEFAULT_INDEX
                val contentIfNotHandled = it.getContentIfNotHandled() as Result<GetRetailerListResponse>?
                // When getContentIfNotHandled returns null, no coroutine is launched.
                if (contentIfNotHandled != null) {
                    activity.lifecycleScope.launch { activity.showRetailerList(contentIfNotHandled) }
                }
                return Unit
            }
            1 -> {
                val it = arg as Event<*>
                val _unused = TransferPointActivity.DEFAULT_INDEX
                val contentIfNotHandled = it.getContentIfNotHandled() as Result<LoginResponse>?
                if (contentIfNotHandled != null) {
                    activity.lifecycleScope.launch { activity.showLoginResult(contentIfNotHandled) }
                }
                return Unit
            }
            2 -> {
                val result = arg as Result<WalletResponse>
                val _unused = TransferPointActivity.DEFAULT_INDEX
                // Here the Result is passed whole, not unwrapped as in cases 0 and 1.
                activity.lifecycleScope.launch { activity.showWalletList(result) }
                return Unit
            }
            else -> {
                val isLoading = arg as Boolean
                val _unused = TransferPointActivity.DEFAULT_INDEX
                // false dismisses the shared loadingDialog only if one exists.
                if (isLoading) {
                    DialogUtils.showLoader(activity)
                } else {
                    DialogUtils.loadingDialog?.dismiss()
                }
                return Unit
            }
        }
    }
}
