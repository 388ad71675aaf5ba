package com.brivatro.retailer.ui

import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.BaseActivity
import com.bds.retailer.R
import com.brivatro.retailer.viewmodel.InsuranceListViewModel
import com.smarteist.autoimageslider.SliderView
import databinding.InsuranceListActivityBinding
import views.ViewLookup
import viewsupport.ViewInsets

/**
 * Shows a banner slider and a product list. Both are requested once, and only if a connection
 * exists when the screen is created. There is no retry when offline.
 */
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
        // rl_slider and toolbar are only checked for presence and are not kept in the binding.
        val newBinding = run bind@{
            val imageSlider = ViewLookup.findChildViewById(view, R.id.imageSlider) as SliderView? ?: return@bind null
            missingId = R.id.iv_back
            val ivBack = ViewLookup.findChildViewById(view, R.id.iv_back) as RelativeLayout? ?: return@bind null
            val root = view as RelativeLayout
            missingId = R.id.rl_slider
            ViewLookup.findChildViewById(view, R.id.rl_slider) ?: return@bind null
            missingId = R.id.rvProducts
            val rvProducts = ViewLookup.findChildViewById(view, R.id.rvProducts) as RecyclerView? ?: return@bind null
            missingId = R.id.toolbar
            ViewLookup.findChildViewById(view, R.id.toolbar) ?: return@bind null
            InsuranceListActivityBinding(root, imageSlider, ivBack, rvProducts)
        }
        if (newBinding == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = newBinding
        setContentView(binding.root)
        // With edge-to-edge on, content would draw under the system bars; padding R.id.main by
        // their insets keeps it clear. This must run after setContentView so findViewById can find
        // the view.
        ViewInsets.setOnApplyInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        // When offline nothing is fetched, but the observers below are still registered, so the
        // slider and list stay empty.
        if (netInfo != null && netInfo.isConnectedOrConnecting) {
            val map = HashMap<String, String>()
            map["type"] = "5"
            b2bViewModel.fetchBanner(map)
            b2bViewModel.fetchProductList()
        }
        b2bViewModel.bannerRequest.observe(this, Observer { result ->
            result ?: return@Observer
            if (result == LOADING) {
            }
        })
        b2bViewModel.bannerResult.observe(this, Observer { result ->
            result ?: return@Observer
            if (result == LOADING) {
            } else if (result is Result.Success<ResponseModelBanner>) {
                val successResult = result.data
                println(successResult)
                val success = result.data.getDataModel()?.get(0)
                // The adapter gets the whole banner list, not just the first item.
                val dm = adapters.DynamicPagerAdapter(this@InsuranceListActivity, result.data.getDataModel())
                binding.imageSlider.setSliderAdapter(dm)
                binding.imageSlider.scrollTimeInSec = INITIAL_VALUE //set scroll delay in seconds :
                binding.imageSlider.startAutoCycle()
            } else if (result is Result.Error) {
            }
        })
        b2bViewModel.productListResult.observe(this, Observer { result ->
            result ?: return@Observer
            if (result == LOADING) {
            } else if (result is Result.Success<ProductListModel>) {
                val successResult = result.data
                println(successResult)
            } else if (result is Result.Error) {
            }
        })
    }

}
