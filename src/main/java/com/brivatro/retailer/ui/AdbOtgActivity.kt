package com.brivatro.retailer.ui

import android.os.Bundle
import com.bds.retailer.databinding.ActivityAdbOtgBinding

/** The USB (OTG) configurator: device-owner setup and the V3 install over a cable. */
class AdbOtgActivity : AdbActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAdbOtgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnUsbSetup.setOnClickListener(AdbOtgClickListener(this, 0))
        binding.btnUsbInstall.setOnClickListener(AdbOtgClickListener(this, 1))
    }
}
