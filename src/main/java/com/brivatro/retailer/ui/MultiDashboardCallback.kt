/*
 * Handles results for the multi-dashboard screen as a function-typed callback. Kind 0 takes a
 * banner Result and, on a true status with a non-empty list, installs a slider adapter and starts
 * auto-cycling. Any other kind takes a support Result and stores the first support number on the
 * activity, or shows a toast on failure.
 */
package com.brivatro.retailer.ui

import adapter.BannerSliderAdapter
import android.widget.Toast
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.CustomerSupportResponse

class MultiDashboardCallback(
    private val activity: MultiDashboardActivity,
    private val k: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {

        when (k) {
            0 -> {
                // The result is cast as non-null here, unlike the nullable cast in the other
                // branch.
                val r = p1 as Result<BannerResponse>


                if (r.isSuccess) {
                    val response = r.getOrNull()
                    // The banner status is a Boolean, while the support response status below is
                    // compared as the string "true".
                    if (response?.status == true) {
                        val bannerList = response.data
                        // A null or empty list leaves the slider's current adapter in place.
                        if (!bannerList.isNullOrEmpty()) {
                            val adapter = BannerSliderAdapter(response.data)
                            activity.binding.imageSlider.setSliderAdapter(adapter)
                            activity.binding.imageSlider.startAutoCycle()
                        }
                    }
                }

            }

            else -> {
                val r = p1 as Result<CustomerSupportResponse>?


                r?.let { result ->
                    when {
                        result.isSuccess -> {
                            val response = result.getOrNull()
                            if (response?.status == "true") {
                                val resp = response?.data
                                if (resp?.isNotEmpty() == true) {
                                    val supporItem = resp?.get(0)
                                    // A null supportNumber is stored as an empty string. The raw
                                    // value is kept, with no trimming or splitting.
                                    activity.supportNumber = supporItem?.supportNumber ?: ""

                                }
                            }

                        }

                        // On failure, supportNumber keeps its previous value.
                        result.isFailure -> {
                            Toast.makeText(
                                activity,
                                result.exceptionOrNull()?.localizedMessage ?: "Failed to load support details",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

            }
        }


        return Unit
    }

}
