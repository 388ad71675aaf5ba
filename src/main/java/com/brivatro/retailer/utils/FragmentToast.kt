/*
 * Lets a fragment call showToast directly, forwarding itself to ViewUtils.
 */
package com.brivatro.retailer.utils

import androidx.fragment.app.Fragment
import helper.ViewUtils

fun Fragment.showToast(message: String, duration: Int) = ViewUtils.showToast(this, message, duration)
