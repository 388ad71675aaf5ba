/*
 * Routes one untyped value to a piece of home-screen UI or session state, choosing the route from
 * the integer branch fixed when the object is built. Each branch casts obj without checking its
 * type, so the caller must pair each branch with its matching value type; a mismatch throws
 * ClassCastException. Most branches receive a Kotlin Result: they read the success value into
 * fragment.binding, fields on HomeFragment or UserSession. Branches 1, 2, 3, 5, 6, 8, 9 and 10
 * show a Toast on failure, and branch 4 ignores failures. Branch 9 passes a new instance with
 * branch 11 to DeviceListAdapter, and 11 falls into the else arm that opens device details.
 */
package com.brivatro.retailer.ui.fragment

import adapter.BannerSliderAdapter
import adapter.DeviceListAdapter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bds.retailer.R
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.model.WalletResponse
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.UserSession

/**
 * Holds a HomeFragment reference and is typed as a function from Any? to Unit, so it can be passed
 * wherever such a lambda is expected.
 */
class HomeFragmentCallback(
    private val fragment: HomeFragment,
    private val branch: Int
) : (Any?) -> Unit {
    /**
     * All work runs on the thread that invokes this, and it touches views and requireActivity(),
     * so it has to be called while the fragment is attached.
     */
    override fun invoke(obj: Any?): Unit {
        when (branch) {
            0 -> {
                // obj must be a non-null Boolean here; true shows the loading overlay and false
                // removes it from layout with GONE rather than INVISIBLE.
                if ((obj as Boolean)) {
                    fragment.binding.loadingView.visibility = View.VISIBLE
                } else {
                    fragment.binding.loadingView.visibility = View.GONE
                }
            }

            1 -> {
                // This cast allows null, so a null obj skips both the success and the failure
                // handling below.
                val result = obj as Result<CustomerSupportResponse?>?
                result?.getOrNull()?.let { response ->
                    val data = response.data
                    // status is compared as the text "true", not as a boolean. Only the first
                    // entry of a non-empty data list is used.
                    if (response.status == "true" && data != null && data.size > 0) {
                        data[0]?.let { customerSupport ->
                            val numbersText = customerSupport.supportNumber
                            // The raw number string is saved on the fragment before the rows are
                            // rebuilt. A null supportNumber is stored as an empty string and
                            // leaves the existing rows untouched.
                            fragment.supportNumbers = numbersText ?: ""

                            numbersText?.let { rawNumbers ->
                                // clear previous views
                                val container = fragment.binding.supportNumberLayout
                                // Emptying the container first keeps repeated responses from
                                // stacking duplicate rows.
                                container.removeAllViews()

                                // strip surrounding quotes before splitting the comma-separated numbers
                                val cleaned = rawNumbers
                                    .trim('"')

                                // For example, a raw value of "111, 222" with surrounding quotes
                                // is trimmed to 111, 222 and split into "111" and "222", giving
                                // two rows. An empty string after trimming still yields one empty
                                // entry, so one blank row is added.
                                val numbers =
                                    cleaned.split(",").map { it.trim() }

                                for (number in numbers) {
                                    // Each number gets its own horizontal row that fills the
                                    // container's width and wraps its height.
                                    val columnLayout = LinearLayout(fragment.requireActivity()).apply {
                                        orientation = LinearLayout.HORIZONTAL
                                        layoutParams = LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                        ).apply {
                                            // setMargins takes pixels, so the 8 above and below is
                                            // not scaled by screen density.
                                            setMargins(0, 8, 0, 8)
                                        }
                                    }

                                    val numberText = TextView(fragment.requireActivity()).apply {
                                        text = number
                                        textSize = 14f
                                        setTextColor(
                                            ContextCompat.getColor(
                                                fragment.requireActivity(),
                                                R.color.black
                                            )
                                        )
                                        // A width of 0 with weight 1 lets the TextView take all
                                        // the row's free width.
                                        layoutParams = LinearLayout.LayoutParams(
                                            0,
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            1f
                                        )
                                    }

                                    columnLayout.addView(numberText)
                                    container.addView(columnLayout)
                                }
                            }

                        }
                    }
                }
                // A failed Result shows its message, or the fixed fallback text when the throwable
                // has no localized message.
                result?.exceptionOrNull()?.let { throwable ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        throwable.localizedMessage ?: "Failed to load support details",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }

            2 -> {
                // A non-null cast: branch 2 needs a Result object, and a null obj throws.
                val result = obj as Result<ProfileResponse>
                result.getOrNull()?.let { response ->
                    if (response.status) {
                        // getOrNull(0) below skips an empty profile list without throwing, so
                        // UserSession keeps its earlier values.
                        response.data?.let { profiles ->
                            profiles.getOrNull(0)?.let { profile ->
                                // Use safe navigation to avoid null issues
                                UserSession.OLDDEVICE = profile.oldDevice ?: ""
                                // Each session flag is written as a string, and a missing value
                                // becomes an empty string rather than null.
                                UserSession.NEWDEVICE = profile.newDevice ?: ""
                                UserSession.ENACH = profile.enach ?: ""
                                UserSession.ROOTONEENABLED = profile.rootOneEnable ?: ""
                                UserSession.ROOTTWOENABLED = profile.rootTwoEnable ?: ""
                                UserSession.ROOTNINENABLED = profile.rootNineEnable ?: ""
                            }
                        }
                    }
                }
                // Failures leave UserSession unchanged and only show a Toast.
                result.exceptionOrNull()?.let { throwable ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        throwable.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }

            3 -> {
                // The when has only an else arm, so the block runs for every Result value.
                when (val result = obj as Result<RetailerEnachStatusResponse>) {
                    else -> {
                        result.getOrNull()?.let { response ->
                            if (response.status) {
                                val enthStatus = response.enachStatus
                                val enthCreation = response.enachCreation
                                val enthKycApproved = response.kycApproveStatus
                                var available = false
                                // The three fields are checked in order: status, then creation,
                                // then the KYC code. For example, status true, creation true and
                                // code "2" gives available = true and "Enach KYC (Approved)".
                                // Status true, creation true and code "3" gives "Enach KYC
                                // (Rejected)". Status false gives "Enach KYC (Not Allowed)"
                                // whatever the other two hold, and a null status gives "Enach KYC
                                // (Can't Load)".
                                val (first, second) = when (enthStatus) {
                                    true -> when (enthCreation) {
                                        true -> when (enthKycApproved) {
                                            "2" -> {
                                                available = true
                                                true to "Enach KYC (Approved)"
                                            }

                                            "1" -> false to "Enach KYC (In Process)"
                                            "3" -> false to "Enach KYC (Rejected)"
                                            else -> false to "Enach KYC (Status Not Found)"
                                        }

                                        false -> false to "Enach KYC (Not Completed)"
                                        else -> false to "Enach KYC (Can't Load Permission)"
                                    }

                                    false -> false to "Enach KYC (Not Allowed)"
                                    else -> false to "Enach KYC (Can't Load)"
                                }
                                // The label is kept on the fragment in enachKycLabel. Only the icon
                                // is changed on screen here.
                                fragment.enachKycLabel = second
                                // Only the fully approved path sets available, so every other
                                // label shows the error icon.
                                if (available) {
                                    fragment.binding.enachStatusIcon.setImageDrawable(
                                        fragment.resources.getDrawable(
                                            R.drawable.ic_enach_verified
                                        )
                                    )
                                } else {
                                    fragment.binding.enachStatusIcon.setImageDrawable(
                                        fragment.resources.getDrawable(
                                            R.drawable.ic_error
                                        )
                                    )
                                }

                            }
                        }
                        // A failed Result leaves both enachKycLabel and the icon as they were.
                        result.exceptionOrNull()?.let { throwable ->
                            Toast.makeText(
                                fragment.requireActivity(),
                                throwable.localizedMessage ?: "Something went wrong",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

            4 -> {
                // A non-null cast: branch 4 needs a Result and does not accept null.
                val result = obj as Result<BannerResponse>
                result.getOrNull()?.let { response ->
                    if (response.status) {
                        // A null or empty banner list leaves any earlier slider adapter in place.
                        if (!response.data.isNullOrEmpty()) {
                            fragment.binding.bannerSlider.setSliderAdapter(
                                BannerSliderAdapter(
                                    response.data
                                )
                            )
                            // Auto-cycling starts only after the new adapter is attached.
                            fragment.binding.bannerSlider.startAutoCycle()
                        }

                    }
                }
                result.exceptionOrNull()?.let { throwable ->

                }
            }

            5 -> {
                // Any successful response, whatever its outcome, shows its message as a Toast.
                val result = obj as Result<LoginResponse>
                result.getOrNull()?.let { response ->
                    Toast.makeText(fragment.requireActivity(), response.message, Toast.LENGTH_SHORT)
                        .show()
                    if (response.message == "successs") {
                    }
                }
                result.exceptionOrNull()?.let { throwable ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        throwable.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            6 -> {
                // Branch 6 needs a non-null Result.
                val result = obj as Result<WalletResponse>
                result.getOrNull()?.let { response ->
                    if (response.status) {
                        // The full wallet data is stored on the fragment before the total is
                        // worked out.
                        fragment.walletData = response.data
                        // Each wallet section that is missing adds 0 to the total.
                        val rootOneBalance = response.data.rootone?.available_balance ?: 0
                        val rootTwoBalance = response.data.roottwo?.available_balance ?: 0
                        val rootEnachBalance = response.data.enach?.available_balance ?: 0
                        val rootGoogleTvBalance = response.data.googleTV?.available_balance ?: 0
                        val rootLiteBalance = response.data.lite?.available_balance ?: 0
                        val rootFiveBalance = response.data.rootFive?.available_balance ?: 0
                        val rootSixBalance = response.data.rootSix?.available_balance ?: 0
                        val rootAntiTheftBalance = response.data.antitheft?.available_balance ?: 0
                        val rootParentalBalance = response.data.parentalpro?.available_balance ?: 0
                        val rootNineBalance = response.data.rootNine?.available_balance ?: 0
                        // The total is the plain sum of the ten available balances. For example,
                        // rootone 5, lite 3 and all other sections null gives 8, and that figure
                        // is shown in totalWalletBalance.
                        val totalBalance = intArrayOf(
                            rootOneBalance,
                            rootTwoBalance,
                            rootEnachBalance,
                            rootGoogleTvBalance,
                            rootLiteBalance,
                            rootFiveBalance,
                            rootSixBalance,
                            rootAntiTheftBalance,
                            rootParentalBalance,
                            rootNineBalance
                        ).sum()
                        fragment.binding.totalWalletBalance.text = totalBalance.toString()
                    } else {
                        // When status is false, the server's message is shown and the displayed
                        // total is left as it was.
                        Toast.makeText(
                            fragment.requireActivity(),
                            response.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                result.exceptionOrNull()?.let { throwable ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        throwable.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            7 -> {
                val result = obj as Result<Nothing>
                // This branch does no work of its own; the Result is passed unchanged to
                // HomeFragment.handleStaticCount together with the fragment.
                HomeFragment.handleStaticCount(fragment, result)
            }

            8 -> {
                // The type allows a null response. getOrNull()?.let skips the update both on
                // failure and on a null body.
                val result = obj as Result<SaleSummaryResponse?>
                result.getOrNull()?.let { response ->
                    if (response.status) {
                        response.data?.let { saleSummary ->
                            fragment.binding.emiDeviceCount.setText(saleSummary.emi_device_count.toString())
                            fragment.binding.totalSales.setText(saleSummary.total_sales)
                            fragment.binding.totalFinanceValue.setText(saleSummary.total_finance_values_plus_other_and_int)
                            fragment.binding.totalDp.setText(saleSummary.total_dp)
                        }
                    } else {
                        Toast.makeText(
                            fragment.requireActivity(),
                            response.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                result.exceptionOrNull()?.let { throwable ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        throwable.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            9 -> {
                // A non-null cast: branch 9 needs a Result.
                val result = obj as Result<DeviceListResponse>
                result.getOrNull()?.let { response ->
                    if (response.status) {
                        // Each successful response installs a new layout manager and a new
                        // adapter, replacing the previous list instead of merging into it.
                        response.data?.let { deviceItems ->
                            fragment.binding.recyclerRecentActivations.layoutManager =
                                LinearLayoutManager(fragment.requireActivity())
                            // Passing a callback with branch 11 sends each DeviceItem the adapter
                            // reports to the else arm below.
                            val adapter = DeviceListAdapter(
                                fragment.requireActivity(),
                                deviceItems,
                                HomeFragmentCallback(fragment, 11)
                            )
                            fragment.binding.recyclerRecentActivations.adapter = adapter
                        }
                    }
                }
                result.exceptionOrNull()?.let { throwable ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        throwable.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            10 -> {
                // obj must be an Event wrapping a Result. The Result is read through
                // contentIfNotHandled, and when that gives null, nothing is shown.
                val eventResult = obj as Event<Result<SettingResponse?>?>
                val result = eventResult.contentIfNotHandled
                result?.getOrNull()?.let { response ->
                    if (response.status == "true") {
                        // loadMode picks the URL: 1 new, 2 old, 3 new lite, 4 device QC. Any other
                        // mode passes an empty URL. data must hold at least one entry, because
                        // index 0 is read without a check.
                        val qrUrl = when (fragment.loadMode) {
                            1 -> response.data[0].newQrCodeUrl
                            2 -> response.data[0].oldQrCodeUrl
                            3 -> response.data[0].newLiteQrCodeUrl
                            4 -> response.data[0].deviceQcUrl

                            else -> ""
                        }
                        // The dialog title follows the same loadMode mapping, so mode 3 shows the
                        // new-lite URL under the title "Lite".
                        DialogUtils.showQrDialog(
                            fragment.requireActivity(),
                            qrUrl,
                            when (fragment.loadMode) {
                                1 -> "New"
                                2 -> "Old"
                                3 -> "Lite"
                                4 -> "Diagnostic Device"
                                else -> ""
                            }
                        )
                    } else {
                        // A status other than "true" shows a fixed message instead of the server's
                        // text.
                        Toast.makeText(
                            fragment.requireActivity(),
                            "Can not load QR !!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                result?.exceptionOrNull()?.let { throwable ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        throwable.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                // The else arm handles every branch above 10, including the 11 given to
                // DeviceListAdapter, and obj must be a DeviceItem.
                val deviceItem = obj as DeviceItem
                // Opens a DeviceDetailsFragment built from the tapped item, using the activity's
                // fragment manager and the frameContainer view found in the activity layout.
                DialogUtils.showFragment(
                    DeviceDetailsFragment(deviceItem),
                    fragment.requireActivity().supportFragmentManager,
                    "deviceDetailsFragment",
                    fragment.requireActivity().findViewById(R.id.frameContainer)
                )
            }
        }
        // The explicit Unit return matches the function type's return and adds no behaviour.
        return Unit
    }
}
