/*
 * Shows the retailer's dashboard: it greets the user by the name in UserSession, asks
 * MultiDashboardViewModel for banner and support details while a network is up, and sends each
 * card and icon tap to another screen. onCreate runs in a fixed order: it inflates the binding,
 * pads the root for the system bars, sets inline click handlers, replaces most of them with
 * DashboardClickListener instances, and then observes the view model. Results arrive as
 * Event-wrapped LiveData values and are passed to MultiDashboardCallback along with this activity.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import base.BaseActivity
import com.bds.retailer.R
import com.bds.retailer.databinding.ActivityMultiDashboardBinding
import com.brivatro.retailer.ui.login.NotificationActivity
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.MultiDashboardViewModel
import java.util.HashMap

class MultiDashboardActivity : BaseActivity() {

    lateinit var binding: ActivityMultiDashboardBinding
    @JvmField var supportNumber: String?=null

    private val multiDashboardViewModel: MultiDashboardViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityMultiDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge lets content draw behind the status and navigation bars, so the root
        // R.id.main is padded by the bars' insets. Returning the insets unconsumed lets child
        // views still see them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }

        // Setup UI and Logic
        setupUI()
        setupClickListeners()
        // The listener classes do more than these inline handlers: power asks before logging out, support shows the
        // loaded number to call or WhatsApp, insurance opens the insurance list with its products, the EMI tracker
        // opens the retailer app's own main screen, parent control, anti-theft and DD open the registration form for
        // their key type, and the loan card says it is coming soon.
        binding.ivPower.setOnClickListener(DashboardClickListener(this, 2))
        binding.ivSupport.setOnClickListener(DashboardClickListener(this, 3))
        binding.cardInsurance.setOnClickListener(DashboardClickListener(this, 5))
        binding.cardEmiTracker.setOnClickListener(DashboardClickListener(this, 4))
        binding.cardParentControl.setOnClickListener(DashboardClickListener(this, 0))
        binding.cardAntitheft.setOnClickListener(DashboardClickListener(this, 1))
        binding.cardLoan.setOnClickListener(DashboardClickListener(this, 6))
        binding.cardDD.setOnClickListener(DashboardClickListener(this, 8))
        // The requests in setupUI have already been sent by now, but LiveData hands its latest
        // value to a new observer once the activity is started, so an early reply is still
        // delivered.
        observeData()
    }

    private fun setupUI() {
        // Reads the name from UserSession, not from the supportNumber field.
        binding.tvGreeting.text = "Hello, ${UserSession.USER_NAME}"
        
        // Load Banner and Support details only when a network is available
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // If there is no active network, or it is neither connected nor connecting, neither
        // request is sent and the observers below get nothing.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
            multiDashboardViewModel.getBanner(HashMap<String, String>().apply { this["type"] = "3" })
            multiDashboardViewModel.getSupportDetails()
        }
    }

    private fun setupClickListeners() {
        binding.apply {
            ivPower.setOnClickListener {
            }
            ivSupport.setOnClickListener {
                startActivity(Intent(this@MultiDashboardActivity, SupportActivity::class.java))
            }


            cardEmiTracker.setOnClickListener {
                startActivity(Intent(this@MultiDashboardActivity, EmiTrackerActivity::class.java))
            }
            cardInsurance.setOnClickListener {
                startActivity(Intent(this@MultiDashboardActivity, InsuranceActivity::class.java))
            }
            cardLoan.setOnClickListener {
                startActivity(Intent(this@MultiDashboardActivity,  LoanActivity::class.java))
            }

            cardRecharge.setOnClickListener {
                startActivity(Intent(this@MultiDashboardActivity,  NotificationActivity::class.java))
            }

            cardDD.setOnClickListener {
                startActivity(Intent(this@MultiDashboardActivity,  DDActivity::class.java))
            }
            cardB2b.setOnClickListener {
                startActivity(Intent(this@MultiDashboardActivity, B2BActivity::class.java))
            }


            // The two AppSearchActivity launches differ only in their extra: "navigation" here,
            // and "Navigation_Anti" for anti-theft, each using the same string as key and value.
            cardParentControl.setOnClickListener {
                startActivity(Intent(this@MultiDashboardActivity, AppSearchActivity::class.java).apply {
                    putExtra("navigation", "navigation")
                })
            }

            cardAntitheft.setOnClickListener {
                startActivity(Intent(this@MultiDashboardActivity, AppSearchActivity::class.java).apply {
                    putExtra("Navigation_Anti","Navigation_Anti" )
                })
            }

        }
    }

    /**
     * Both observers follow this activity's lifecycle. The cast throws ClassCastException if a
     * value is not an Event. The content reaches the callback only when getContentIfNotHandled
     * returns non-null.
     */
    private fun observeData() {
        // Observe Banner
        multiDashboardViewModel.bannerResult.observe(this) {
            (it as Event<*>).getContentIfNotHandled()?.let(MultiDashboardCallback(this, 0))
        }

        // Observe Support
        multiDashboardViewModel.supportResult.observe(this) {
            (it as Event<*>).getContentIfNotHandled()?.let(MultiDashboardCallback(this, 1))
        }
    }
    companion object {
        const val INITIAL_VALUE = 0
    }
}
