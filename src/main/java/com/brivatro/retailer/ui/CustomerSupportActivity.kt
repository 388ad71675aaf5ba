package com.brivatro.retailer.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import base.BaseActivity
import com.bds.retailer.databinding.ActivityCustomerSupportBinding
import com.brivatro.retailer.ui.fragment.ViewModelFactory
import com.brivatro.retailer.viewmodel.CustomerSupportActivityViewModel
import factory.ViewModelProviderFactory

/** Support numbers with call and WhatsApp buttons, and the installation videos (CustomerSupportCallback). */
class CustomerSupportActivity : BaseActivity() {
    lateinit var binding: ActivityCustomerSupportBinding
    private val viewModel: CustomerSupportActivityViewModel by viewModels { ViewModelProviderFactory(ViewModelFactory(0)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomerSupportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener(NavigationClickListener(this, 1))
        viewModel.loading.observe(this) { CustomerSupportCallback(this, 0).invoke(it) }
        viewModel.supportResult.observe(this) { CustomerSupportCallback(this, 1).invoke(it) }
        viewModel.getSupportDetails()
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** The link without the quotes and spaces around it; null when there is none. */
        fun formatLink(link: String?): String? = link?.trim(' ', '"')?.ifEmpty { null }

        /** Shows the link; a tap opens it. */
        fun bindLink(view: TextView, link: String?) {
            view.text = link.orEmpty()
            view.setOnClickListener { link?.let { view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } }
        }
    }
}
