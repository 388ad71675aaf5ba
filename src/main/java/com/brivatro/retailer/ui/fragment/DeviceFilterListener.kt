/*
 * Reacts to the date-filter radio group on DevicesFragment. "Today" and "current month" set
 * startDate and endDate from getDateRange and hide the custom-range controls. If a network is
 * connected or connecting, they also request a fresh device list using the current enach, lock and
 * status filters. "Custom date" only reveals the range controls. Every path ends by binding
 * customDateButton to DevicesClickListener mode 3.
 */
package com.brivatro.retailer.ui.fragment

import android.net.ConnectivityManager
import android.view.View
import android.widget.RadioGroup
import com.bds.retailer.R
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.utils.UserSession

/**
 * Holds the fragment whose binding and filter fields this listener reads and writes.
 */
class DeviceFilterListener(
    private val fragment: DevicesFragment,
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(
        group: RadioGroup,
        checkedId: Int,
    ) {
        // The branches are nested on "not this id", so the today case sits in the outermost else
        // at the bottom.
        if (checkedId != R.id.radioToday) {
            if (checkedId != R.id.radioCurrentMonth) {
                if (checkedId != R.id.radioCustomDate) {
                    // An id that matches none of the three radios only rebinds the button and
                    // leaves visibility and dates as they were.
                    fragment.binding.customDateButton.setOnClickListener(
                        DevicesClickListener(fragment, 3)
                    )
                    return
                } else {
                    // Custom date only reveals the range controls. startDate and endDate are
                    // not changed here.
                    fragment.binding.customDateButton.visibility = View.VISIBLE
                    fragment.binding.customDateRangeLayout.visibility = View.VISIBLE
                    fragment.binding.customDateButton.setOnClickListener(
                        DevicesClickListener(fragment, 3)
                    )
                }
            } else {
                fragment.binding.customDateButton.visibility = View.GONE
                fragment.binding.customDateRangeLayout.visibility = View.GONE
                // The pair's first value goes to startDate, its second to endDate.
                val dateRange = fragment.getDateRange("month")
                fragment.startDate = dateRange.first
                fragment.endDate = dateRange.second
                val requireActivity = fragment.requireActivity()
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                val connectivityManager = requireActivity.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // activeNetworkInfo is null when there is no default network;
                // isConnectedOrConnecting also accepts a network that is still connecting.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                    // The request goes to the view model, which reloads the list for the range.
                    DeviceListRequest(
                        UserSession.USER_ID,
                        fragment.startDate,
                        fragment.endDate,
                        fragment.enachFilter,
                        fragment.lockFilter,
                        null,
                        fragment.statusFilter
                    ).let { DevicesFragment.fetchDeviceList(fragment, it) }
                    fragment.binding.customDateButton.setOnClickListener(
                        DevicesClickListener(fragment, 3)
                    )
                    return
                } else {
                    // Offline, the new range stays in startDate and endDate, but no fetch is made.
                    fragment.binding.customDateButton.setOnClickListener(
                        DevicesClickListener(fragment, 3)
                    )
                    return
                }
            }
        } else {
            fragment.binding.customDateButton.visibility = View.GONE
            fragment.binding.customDateRangeLayout.visibility = View.GONE
            // These are the same steps as the month branch, using the "today" key.
            val dateRange2 = fragment.getDateRange("today")
            fragment.startDate = dateRange2.first
            fragment.endDate = dateRange2.second
            val requireActivity2 = fragment.requireActivity()
            val connectivityManager2 = requireActivity2.getSystemService("connectivity") as ConnectivityManager
            val activeNetworkInfo2 = connectivityManager2.activeNetworkInfo
            if (activeNetworkInfo2 != null && activeNetworkInfo2.isConnectedOrConnecting) {
                // The request goes to the view model, which reloads the list for the range.
                DeviceListRequest(
                    UserSession.USER_ID,
                    fragment.startDate,
                    fragment.endDate,
                    fragment.enachFilter,
                    fragment.lockFilter,
                    null,
                    fragment.statusFilter,
                ).let { DevicesFragment.fetchDeviceList(fragment, it) }
                fragment.binding.customDateButton.setOnClickListener(
                    DevicesClickListener(fragment, 3)
                )
                return
            } else {
                // Offline, the today range is stored but nothing is fetched.
                fragment.binding.customDateButton.setOnClickListener(
                    DevicesClickListener(fragment, 3)
                )
                return
            }
        }
    }
}
