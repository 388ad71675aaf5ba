package com.brivatro.retailer.ui

import adapter.DeviceListAdapter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.bds.retailer.databinding.ActivityRecentActivationBinding
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.RecentActivationViewModel

/** The retailer's recently activated devices. */
class RecentActivationActivity : BaseActivity() {
    lateinit var binding: ActivityRecentActivationBinding
    private val viewModel: RecentActivationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecentActivationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener(NavigationClickListener(this, 5))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewModel.deviceListRequest.observe(this) { if (it == true) DialogUtils.showLoader(this) else DialogUtils.loadingDialog?.dismiss() }
        viewModel.deviceListResult.observe(this) { result ->
            (result as Result<DeviceListResponse>).onSuccess { binding.recyclerView.adapter = DeviceListAdapter(this, it.data.orEmpty()) {} }
                .onFailure { showMessage(it.message ?: "Something went wrong") }
        }
        viewModel.deviceList(DeviceListRequest(UserSession.USER_ID, "", ""))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
