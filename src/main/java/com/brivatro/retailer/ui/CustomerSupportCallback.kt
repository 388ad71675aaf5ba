/*
 * Acts as a function-typed callback for the customer support screen, with the kind fixed at
 * construction. Kind 0 shows or dismisses the shared loader. Other kinds take a Result of the
 * support call. The result fills the two installation links and rebuilds one row per support
 * number, each with a call button and a WhatsApp button. It also sets the blacklisted-device text.
 * Returning Unit satisfies the (Any?) -> Any? signature.
 */
package com.brivatro.retailer.ui

import android.graphics.Color
import android.util.Log
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bds.retailer.R
import com.brivatro.retailer.data.model.CustomerSupportResponse
import com.brivatro.retailer.utils.DialogUtils
import com.google.gson.Gson

/**
 * kind selects the role: 0 receives loader visibility as a Boolean, any other value receives the
 * customer support Result.
 */
class CustomerSupportCallback(
    private val activity: CustomerSupportActivity,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {

        when (kind) {
            0 -> {
                // The input must be a Boolean, and any other value throws ClassCastException. True
                // opens the loader and false dismisses it.
                val r = input as Boolean
                if (r) {
                    DialogUtils.showLoader(activity)
                } else {
                    // When no loading dialog exists, the safe call skips the dismiss.
                    DialogUtils.loadingDialog?.dismiss()
                }
            }

            else -> {
                // A null result is accepted and skips every branch below.
                val r = input as Result<CustomerSupportResponse>?




                r?.let { result ->
                    when {
                        result.isSuccess -> {
                            val response = result.getOrNull()

                            // The whole response is serialized with Gson only for the debug log.
                            Log.d("CustomerSupportAPI", "Full API Response: ${Gson().toJson(response)}")


                            // Status is compared as the string "true", so any other value, or a
                            // null response, leaves the screen unchanged.
                            if (response?.status == "true") {
                                val resp = response?.data
                                if (resp?.isNotEmpty() == true) {
                                    // Only the first entry of the data list is used.
                                    val supporItem = resp?.get(0)
                                    supporItem?.let {
                                        // Each link is formatted first and then bound to its view.
                                        // A null or missing link is still passed through
                                        // formatLink.
                                        val link1 =
                                            CustomerSupportActivity.formatLink(it?.installationYoutubeOldLink)
                                        CustomerSupportActivity.bindLink(
                                            activity.binding.oldInstallationLink,
                                            link1
                                        )
                                    }

                                    supporItem?.let {
                                        val link2 =
                                            CustomerSupportActivity.formatLink(it?.installationYoutubeNewLink)
                                        CustomerSupportActivity.bindLink(
                                            activity.binding.newInstallationLink,
                                            link2
                                        )
                                    }
                                    val container = activity.binding.supportNumberContainer

                                    // **Clear previous views** to avoid duplication
                                    container.removeAllViews()
                                    // The raw field may carry surrounding quote characters, which
                                    // trim('"') removes before splitting on commas. For example,
                                    // "\"111, 222\"" becomes "111, 222" and then the items "111"
                                    // and " 222". When the field is null, no rows are built, but
                                    // the blacklisted text is still set.
                                    supporItem!!.supportNumber?.let { supportNumbers ->
                                        val numbersString = supportNumbers.trim('"')
                                        val numbers = numbersString.split(",")

                                        for (number in numbers) {

                                            val layout = LinearLayout(activity).apply {
                                                orientation = LinearLayout.HORIZONTAL
                                                layoutParams = LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                                ).apply {

                                                    // These margins are raw pixels and are not scaled by
                                                    // density.
                                                    setMargins(0, 8, 0, 8)
                                                }
                                            }


                                            val textView = TextView(activity).apply {
                                                setText(number.trim())
                                                textSize = 16f
                                                setTextColor(Color.BLACK)
                                                // A zero width with weight 1 makes the number take
                                                // all space left over by the two fixed 100-pixel
                                                // buttons.
                                                layoutParams = LinearLayout.LayoutParams(
                                                    0,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                                    1f
                                                ).apply {
                                                    // 10 is scaled by screen density. For example, a
                                                    // density of 2.0 gives 20 pixels.
                                                    topMargin = (10 * activity.resources.displayMetrics.density).toInt()
                                                    leftMargin = (10 * activity.resources.displayMetrics.density).toInt()
                                                }
                                            }


                                            val callButton = ImageButton(activity).apply {
                                                setImageResource(R.drawable.ic_phone)
                                                background = resources.getDrawable(R.drawable.btn_bg, null)
                                                scaleType = ImageView.ScaleType.CENTER_INSIDE
                                                adjustViewBounds = true
                                                layoutParams = LinearLayout.LayoutParams(100, 100).apply {
                                                    marginEnd = 8
                                                }
                                                // The call button's listener uses kind 0 and
                                                // receives the untrimmed item, so " 222" keeps its
                                                // leading space.
                                                setOnClickListener(
                                                    CustomerSupportClickListener(
                                                        number,
                                                        activity, 0
                                                    )
                                                )


                                            }




                                            val waButton = ImageButton(activity).apply {
                                                setImageResource(R.drawable.ic_whatsapp)
                                                background =
                                                    resources.getDrawable(R.drawable.btn_bg_green, null)

                                                scaleType = ImageView.ScaleType.CENTER_INSIDE
                                                adjustViewBounds = true
                                                layoutParams = LinearLayout.LayoutParams(100, 100).apply {
                                                    marginEnd = 8
                                                }
                                                // The WhatsApp button uses kind 1 of the same
                                                // listener class with the same untrimmed number.
                                                setOnClickListener(
                                                    CustomerSupportClickListener(
                                                        number,
                                                        activity, 1
                                                    )
                                                )
                                            }



                                            // The order of the addView calls sets the row layout:
                                            // the number on the left, then call, then WhatsApp.
                                            layout.addView(textView)
                                            layout.addView(callButton)
                                            layout.addView(waButton)


                                            container.addView(layout)
                                        }
                                    }
                                    // This runs only when the data list is non-empty. It reads
                                    // blackListedDevice from the same first item.
                                    activity.binding.blacklistedDevice.text =
                                        supporItem.blackListedDevice
                                }
                            }
                        }




                        // On failure, the exception's localized message is shown, or a fallback
                        // text when the message is null.
                        result.isFailure -> {

                            val error = result.exceptionOrNull()
                            Toast.makeText(
                                activity,
                                error?.localizedMessage ?: "Something went wrong",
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
