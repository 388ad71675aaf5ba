package com.brivatro.retailer.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import com.bds.retailer.databinding.ActivitySaleSummaryBinding
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.SaleSummaryViewModel

/** The retailer's sales figures (SaleSummaryResultHandler shows them). */
class SaleSummaryActivity : BaseActivity() {
    lateinit var binding: ActivitySaleSummaryBinding
    private val viewModel: SaleSummaryViewModel by viewModels { ViewModelFactory(6).get() as ViewModelProvider.Factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySaleSummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener(NavigationClickListener(this, 7))
        viewModel.userSaleSummaryRequest.observe(this) { SaleSummaryResultHandler(this, 0).invoke(it) }
        viewModel.userSaleSummery.observe(this) { SaleSummaryResultHandler(this, 1).invoke(it) }
        viewModel.getUserSaleSummery(WalletTransactionRequest(UserSession.USER_ID, null))
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
