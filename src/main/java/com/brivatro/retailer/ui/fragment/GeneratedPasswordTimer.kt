package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.os.CountDownTimer
import android.widget.ProgressBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

/** Counts the removal code's dialog down from timeLeft seconds on the text and bar, then closes it. */
class GeneratedPasswordTimer(
    private val timeLeft: Ref.IntRef,
    private val text: TextView,
    private val bar: ProgressBar,
    private val dialog: AlertDialog,
) : CountDownTimer(timeLeft.element * 1000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        timeLeft.element = (millisUntilFinished / 1000).toInt()
        text.text = "${timeLeft.element} s"
        bar.progress = timeLeft.element
    }

    override fun onFinish() = dialog.dismiss()
}
