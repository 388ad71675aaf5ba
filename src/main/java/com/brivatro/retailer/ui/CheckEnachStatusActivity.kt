/*
 * Shows the customer name and mandate link from the intent. It wires Check status, Close, Copy and
 * Share to EnachStatusClickListener modes 0 to 3 by list position, and starts a 180-second
 * OtpCountdownTimer on the timer view. The loading LiveData shows or dismisses the shared
 * DialogUtils loader. Each successful status reply writes its message to tvStatus. A reply with
 * status true, or any successful reply once timerFinished is true, cancels the timer and finishes
 * with RESULT_OK and the message as "status".
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView
import androidx.activity.viewModels
import base.BaseActivity
import com.bds.retailer.R
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.viewmodel.CheckEnachStatusViewModel
import com.brivatro.retailer.viewmodel.directMandateEnquiry
import com.brivatro.retailer.viewmodel.mandateEnquiry

/**
 * The customer authorises the mandate at the bank link; this screen checks on it for three minutes
 * and returns its status (RESULT_OK, extra "status") once it is active or the time is up.
 */
class CheckEnachStatusActivity : BaseActivity() {
    private val viewModel: CheckEnachStatusViewModel by viewModels()
    lateinit var countDownTimer: CountDownTimer
    var mandateLink = ""
    @JvmField var remainingMillis = 0L
    @JvmField var firstCheckDone = false
    @JvmField var secondCheckDone = false
    @JvmField var timerFinished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_enach_status)
        mandateLink = intent.getStringExtra("bank_url").orEmpty()
        findViewById<TextView>(R.id.tvCustomerName)!!.text = intent.getStringExtra("name")
        findViewById<TextView>(R.id.tvMandateLink)!!.text = mandateLink
        listOf(R.id.btnCheckStatus, R.id.btnClose, R.id.btnCopy, R.id.btnShare)
            .forEachIndexed { mode, id -> findViewById<TextView>(id)!!.setOnClickListener(EnachStatusClickListener(this, mode)) }
        viewModel._checkMandateEnquiry.observe(this) { if (it) DialogUtils.showLoader(this) else DialogUtils.loadingDialog?.dismiss() }
        viewModel.checkStatus.observe(this) { result ->
            @Suppress("UNCHECKED_CAST")
            (result as Result<AddEnachResponse>).onSuccess {
                findViewById<TextView>(R.id.tvStatus)!!.text = it.message
                if (it.status || timerFinished) {
                    countDownTimer.cancel()
                    setResult(RESULT_OK, Intent().putExtra("status", it.message))
                    finish()
                }
            }.onFailure { showMessage(it.localizedMessage ?: "Something went wrong") }
        }
        // countDownTimer is assigned last in onCreate, and the status observer's cancel depends on
        // it. LiveData delivers values only once the activity is started, which is after onCreate
        // returns.
        countDownTimer = OtpCountdownTimer(this, findViewById(R.id.tvTimer), 180000L).start()
    }

    /** Asks the bank for the mandate: a device's by its id, else the one the link was made for. */
    fun checkStatus() {
        val deviceId = intent.getStringExtra("deviceId")
        // deviceId takes precedence: when that extra is present, any mandateId extra is ignored.
        // Without either extra, an empty consumer_id is sent.
        if (deviceId != null) viewModel.mandateEnquiry(hashMapOf<String, Any>("deviceId" to deviceId))
        else viewModel.directMandateEnquiry(hashMapOf<String, Any>("consumer_id" to intent.getStringExtra("mandateId").orEmpty()))
    }
}
