/*
 * Inflates the B2B offers screen and wires Back to NavigationClickListener code 0. It registers
 * observers on the view model's banner and product results before requesting both, with banner
 * type "4" sent as a string. Each result arrives as an Event. When getContentIfNotHandled yields
 * null nothing runs; otherwise the content goes to B2BSplashResultHandler, code 0 for the banner
 * and 1 for the product list.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bds.retailer.databinding.ActivityB2bBinding
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.viewmodel.B2bViewModel

/** B2B offers: a banner slider and the product list (B2BSplashResultHandler 0 and 1 fill them). */
class B2BActivity : ThemedActivity() {
    lateinit var binding: ActivityB2bBinding
    private val viewModel: B2bViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityB2bBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener(NavigationClickListener(this, 0))
        binding.productList.layoutManager = LinearLayoutManager(this)
        viewModel.bannerResult.observe(this) { (it as Event<*>).getContentIfNotHandled()?.let(B2BSplashResultHandler(this, 0)) }
        viewModel.productListResult.observe(this) { (it as Event<*>).getContentIfNotHandled()?.let(B2BSplashResultHandler(this, 1)) }
        viewModel.getBanner(hashMapOf("type" to "4"))
        viewModel.prouctList()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
