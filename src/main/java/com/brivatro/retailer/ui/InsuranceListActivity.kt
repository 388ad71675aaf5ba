/*
 * Shows a screen with an auto-cycling image slider above a vertical product list, both filled from
 * InsuranceListViewModel. onCreate inflates the layout, checks its required views by hand and
 * builds the binding. Only when a network is connected or connecting does it ask the view model
 * for banners (with type "5") and for the product list. Two LiveData observers unwrap each Event
 * and, on a successful Result, install the slider adapter or the list adapter; failed results
 * change nothing on screen.
 */
package com.brivatro.retailer.ui

import adapter.ProductAdapter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import com.bds.retailer.R
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.ProductResponse
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.viewmodel.InsuranceListViewModel
import com.smarteist.autoimageslider.SliderView
import databinding.InsuranceListActivityBinding

class InsuranceListActivity: BaseActivity() {
    lateinit var binding: InsuranceListActivityBinding
    private val b2bViewModel: InsuranceListViewModel by viewModels()

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val view = layoutInflater.inflate(R.layout.activity_insurance_list, null, false)
        // Look up the layout's required views; missingId names the first one not found
        var missingId = R.id.imageSlider
        // The labelled run block returns null at the first view it cannot find. missingId is
        // reassigned just before each lookup, so it names the view that failed: if rl_slider is
        // absent, the block stops there with missingId equal to R.id.rl_slider. rl_slider and
        // toolbar only have to exist; they are not kept in the binding.
        val newBinding = run bind@{
            val imageSlider = ViewBindings.findChildViewById<View>(view, R.id.imageSlider) as SliderView? ?: return@bind null
            missingId = R.id.iv_back
            val ivBack = ViewBindings.findChildViewById<View>(view, R.id.iv_back) as RelativeLayout? ?: return@bind null
            // The root must be a RelativeLayout, or this cast throws before any later lookup runs.
            val root = view as RelativeLayout
            missingId = R.id.rl_slider
            ViewBindings.findChildViewById<View>(view, R.id.rl_slider) ?: return@bind null
            missingId = R.id.rvProducts
            val rvProducts = ViewBindings.findChildViewById<View>(view, R.id.rvProducts) as RecyclerView? ?: return@bind null
            missingId = R.id.toolbar
            ViewBindings.findChildViewById<View>(view, R.id.toolbar) ?: return@bind null
            InsuranceListActivityBinding(root, imageSlider, ivBack, rvProducts)
        }
        if (newBinding == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = newBinding
        setContentView(binding.root)
        // The layout needs a view with id main, or the !! throws. Because enableEdgeToEdge lets
        // content draw behind the system bars, that view is padded by the bar sizes. The insets
        // are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)!!) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        // When offline, nothing is requested and the slider and list stay empty, because no later
        // retry is made here.
        if (netInfo != null && netInfo.isConnectedOrConnecting) {
            val map = HashMap<String, String>()
            map["type"] = "5"
            b2bViewModel.fetchBanner(map)
            b2bViewModel.fetchProductList()
        }
        // The observers are attached after the fetch calls. LiveData hands its latest value to an
        // observer once that observer becomes active, so a result that arrives early is still
        // shown.
        b2bViewModel.bannerResult.observe(this, Observer { event ->
            val result = (event as Event<Result<BannerResponse>>).getContentIfNotHandled() ?: return@Observer
            // Only success is handled; a failed Result is dropped without any message to the user.
            result.onSuccess { data ->
                val successResult = data
                println(successResult)
                val dm = adapters.DynamicPagerAdapter(this@InsuranceListActivity, data.data)
                binding.imageSlider.setSliderAdapter(dm)
                // Each slide stays for 3 seconds before the slider moves on.
                binding.imageSlider.scrollTimeInSec = 3 //set scroll delay in seconds :
                binding.imageSlider.startAutoCycle()
            }
        })
        b2bViewModel.productListResult.observe(this, Observer { event ->
            val result = (event as Event<Result<ProductResponse>>).getContentIfNotHandled() ?: return@Observer
            result.onSuccess { data ->
                val successResult = data
                println(successResult)
                // The layout manager and adapter are replaced each time a product result is
                // delivered.
                binding.rvProducts.layoutManager = LinearLayoutManager(this)
                // orEmpty turns a null product list into an empty one, so the adapter always gets
                // a list.
                binding.rvProducts.adapter = ProductAdapter(data.data.orEmpty())
            }
        })
    }

}
