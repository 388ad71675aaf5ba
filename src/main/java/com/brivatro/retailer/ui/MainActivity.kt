package com.brivatro.retailer.ui

import android.os.Bundle
import base.BaseActivity
import com.bds.retailer.databinding.ActivityMainBinding

/** The main screen: a drawer around the container that hosts the app's fragments. */
class MainActivity : BaseActivity() {
    var binding: ActivityMainBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
