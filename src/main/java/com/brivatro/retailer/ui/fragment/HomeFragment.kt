/*
 * Runs the retailer's home dashboard. It wires many tiles and buttons to screens, dialogs and
 * registration flows. Through three ViewModels it fetches the profile, wallet balance, device
 * counts, sales summary, banners, e-NACH status and support details, then renders the results.
 * onViewCreated works in a fixed order: it installs inline click listeners, replaces many of them
 * with handler objects, issues the first requests, and only then registers the observers. onResume
 * asks again for the balance, counts, e-NACH status and support details each time the screen
 * returns. Observers either handle results inline or pass them to HomeFragmentCallback by mode
 * number, and the profile observer copies permission flags into the shared UserSession that the
 * wallet-gated tiles read when tapped.
 */
package com.brivatro.retailer.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.bds.retailer.R
import com.bds.retailer.databinding.FragmentHomeBinding
import com.brivatro.retailer.data.model.Device
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.UserStaticCountResponse
import com.brivatro.retailer.data.model.WalletData
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.ViewModelFactory
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.CustomerSupportActivityViewModel
import com.brivatro.retailer.viewmodel.HomeViewModel
import com.brivatro.retailer.viewmodel.ProfileViewModel
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.utils.ColorTemplate
import factory.ViewModelProviderFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale

/**
 * qrToBeOpen names the QR screen to open once the view is ready: "lite", "old" or "new"; any other
 * value is ignored. Every constructor parameter has a default, so Kotlin also emits a no-argument
 * constructor. That constructor is the one the framework uses when it recreates the fragment, so
 * after recreation qrToBeOpen is null and no QR screen opens.
 */
class HomeFragment(
    val qrToBeOpen: String? = null
) : Fragment() {

    /**
     * Each ViewModel is created lazily on first access and scoped to this fragment, and each one
     * gets its own factory.
     */
    private val homeViewModel: HomeViewModel by viewModels(
        factoryProducer = { ViewModelFactory(28).get() as ViewModelProvider.Factory }
    )
    private val customerSupportViewModel: CustomerSupportActivityViewModel by viewModels(
        factoryProducer = { ViewModelProviderFactory(com.brivatro.retailer.ui.fragment.ViewModelFactory(0)) }
    )
    /** The retailer's account record, whose flags HomeFragmentCallback 2 keeps in UserSession. */
    private val profileViewModel: ProfileViewModel by viewModels(
        factoryProducer = { com.brivatro.retailer.ui.fragment.ViewModelFactory(7).get() as ViewModelProvider.Factory }
    )
    /**
     * Set in onCreateView. Every listener, observer and helper below reads it, so none of them may
     * run before the view exists.
     */
    lateinit var binding: FragmentHomeBinding
    /**
     * Holds the data from the last successful allWalletBalance response. It is null until one
     * arrives, and a later response with a false status leaves the old value in place.
     */
    var walletData: WalletData? = null
    var supportNumbers: String? = null
    var enachKycLabel: String = ""
    /**
     * Records which QR button last asked for settings: 1 new, 2 old, 3 lite, 4 diagnostic. Each QR
     * button sets it just before fetchSettings, so the value travels alongside the settings
     * request. Within this file it is only written, never read.
     */
    var loadMode = 1

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the framework attaches the returned root view to the
        // container itself.
        binding = FragmentHomeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Check if device is connected to the internet
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        // This runs on every return to the screen, and on first display it runs after
        // onViewCreated, so these four requests repeat each time. With no active network nothing
        // is requested and no message is shown, unlike the refresh icon.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            homeViewModel.fetchAllWalletBalance(HashMap<String,String>().apply { put("userId",UserSession.USER_ID) })
            homeViewModel.fetchUserStaticCount(WalletTransactionRequest(UserSession.USER_ID, null))
            homeViewModel.fetchRetailerEnachStatus(UserSession.USER_ID)
            customerSupportViewModel.getSupportDetails()
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opens the three-choice language dialog. Submitting it saves the language and recreates
        // the activity.
        binding.btnLanguage.setOnClickListener {
            setupLanguageRadioGroup()
        }

        binding.layoutSetupNote.setOnClickListener {
            mainActivity().loadFragment(MPINFragment())
        }
        // The note shows while the retailer has no MPIN (the profile's setup_required): it opens the MPIN form
        // without isFromProfile, so that the new MPIN goes on to sign-in with it.
        binding.layoutSetupNote.setOnClickListener {
            startActivity(Intent(requireActivity(), SetMpinActivity::class.java).putExtra("phone", UserSession.USER_MOB))
        }

        // These are read once when the view is created, and the add-device and eNACH handlers
        // below compare against these copies. Later writes to UserSession, such as the eNACH
        // permission that HomeFragmentCallback 2 sets, are seen only after the view is rebuilt.
        val olddevice = UserSession.OLDDEVICE
        val newdevice = UserSession.NEWDEVICE
        val enach = UserSession.ENACH

        // The QR block starts hidden, and the profile observer hides it again. Nothing in this
        // file makes it visible.
        binding.llQr.visibility = View.GONE
        binding.tvEnrolledDeviceTitle.text = "Enrolled Devices"

        binding.ivSupportIcon.setOnClickListener {
            mainActivity().LoadProfile()
        }
        // The support numbers (shown by HomeFragmentCallback 1) offer a call or a WhatsApp chat.
        binding.supportNumberLayout.setOnClickListener(FragmentClickHandler(this, 10))
        binding.tvTotalCount.setOnClickListener {
            mainActivity().loadFragment(ViewBlockDeviceFragment(), true, true)
        }
        binding.llAllUser.setOnClickListener {
            mainActivity().loadFragment(SupportFragment(), true, true)

        }
        // The wallet-gated tiles read UserSession.WALLET_ENABLED at click time, so they follow the
        // latest profile response, unlike the device and e-NACH copies taken above.
        binding.cvEnrolledCount.setOnClickListener {
            if (!UserSession.WALLET_ENABLED) {
                showDisabledAlert()
            } else {
                val fragment = TransferBalanceFragment()
                fragment.arguments = Bundle().apply { putBoolean("wallet", true) }
                mainActivity().loadFragment(fragment, true, true)
            }
        }

        binding.cvTotalCount.setOnClickListener {
            if (!UserSession.WALLET_ENABLED) {
                showDisabledAlert()
            } else {
                mainActivity().loadFragment(StatementFragment(), true, true)
            }
        }

        binding.cvInactiveCount.setOnClickListener {
            if (!UserSession.WALLET_ENABLED) {
                showDisabledAlert()
            } else {
                mainActivity().loadFragment(ReportFragment(), true, true)
            }
        }

        binding.cvLockedCount.setOnClickListener {
            mainActivity().loadFragment(SupportFragment(), true, true)
        }

        binding.cvUnlockedCount.setOnClickListener {
            if (!UserSession.WALLET_ENABLED) {
                showDisabledAlert()
            } else {
                mainActivity().loadFragment(BatchFragment(), true, true)
            }
        }

        binding.cvRemovedCount.setOnClickListener {
            mainActivity().loadFragment(OrderFragment(), true, true)
        }

        binding.cvPendingCount.setOnClickListener {
            if (!UserSession.WALLET_ENABLED) {
                showDisabledAlert()
            } else {
                mainActivity().loadFragment(StockFragment(), true, true)
            }
        }

        // The four QR buttons only record loadMode and request settings. The screen that follows
        // is left to the settings result, which the observer further down hands to
        // HomeFragmentCallback 10. These buttons keep these listeners, so performClick on them
        // always runs this path.
        binding.btnLiteQR.setOnClickListener {
            loadMode = 3
            homeViewModel.fetchSettings()
        }

        binding.llPendingKey.setOnClickListener {
            mainActivity().loadFragment(ParentControlFragment(), true, true)
        }

        binding.btnNewQR.setOnClickListener {
            loadMode = 1
            homeViewModel.fetchSettings()
        }

        binding.btnOldQR.setOnClickListener {
            loadMode = 2
            homeViewModel.fetchSettings()
        }

        binding.btnDiagnosticDeviceQR.setOnClickListener {
            loadMode = 4
            homeViewModel.fetchSettings()
        }

        // Only the exact, case-sensitive string "true" counts as an active e-NACH. Any other value
        // opens e-NACH registration.
        binding.btnAddEnach.setOnClickListener {
            if (!enach.equals("true")) {
                openRegisterDevice("enach")
            } else {
                showToastShort("You already have an active Enach QR\nThese go from the recent activations")
            }
        }

        binding.ivLogout.setOnClickListener {
            mainActivity().loadLockerAccess()
        }

        // Refresh asks again for the device list, both profile calls, support details and type-2
        // banners. Unlike onResume, it warns the user when offline. The companion's loadDashboard
        // triggers this same handler.
        binding.ivRefresh.setOnClickListener {
            val connectivityManager =
                requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo

            if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                homeViewModel.fetchDeviceList(DeviceListRequest(UserSession.USER_ID, "", ""))
                homeViewModel.viewProfile(UserSession.USER_ID)
                profileViewModel.profileView(UserSession.USER_ID)
                customerSupportViewModel.getSupportDetails()
                val params = HashMap<String, String>()
                params["type"] = "2"
                homeViewModel.fetchBanner(params)
            } else {
                Toast.makeText(requireActivity(), "No Internet !!", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnMenu.setOnClickListener {
            mainActivity().loadEMICalculater()
        }

        // performClick runs btnRecentActivations' current listener, which is showDeviceView.
        binding.btnAddCustomer.setOnClickListener {
            binding.btnRecentActivations.performClick()
        }

        binding.ivNotification.setOnClickListener {
            binding.btnSalesSummary.performClick()
        }

        // As with e-NACH, only an exact "true" in the copied NEWDEVICE flag blocks registration.
        // The old-device button below follows the same rule with OLDDEVICE.
        binding.btnAddDeviceNew.setOnClickListener { // Add new device
            if (!newdevice.equals("true")) {
                openRegisterDevice("new")
            } else {
                showToastShort("New Device list From Top")
            }
        }

        binding.btnAddDeviceOld.setOnClickListener { // Add old device
            if (!olddevice.equals("true")) {
                openRegisterDevice("old")
            } else {
                showToastShort("Old Device")
            }
        }

        binding.btnAddParentControl.setOnClickListener {
            if (!UserSession.WALLET_ENABLED) {
                showDisabledAlert()
            } else {
                mainActivity().loadFragment(AddDeviceFragment(true), true, true)
            }
        }

        binding.btnAddDeviceDiagnostic.setOnClickListener {
            openRegisterDevice("anti")
        }

        // This shows the session name at once. The profile observer later replaces it with the
        // response's username, or with its inactive message.
        binding.userNameShown.text = UserSession.USER_NAME

        // The two tab buttons switch the lower panel between the sales section and the
        // recent-activation list. Each switch also fetches that panel's data.
        binding.btnSalesSummary.setOnClickListener {
            showWalletView()
        }

        binding.btnRecentActivations.setOnClickListener {
            showDeviceView()
        }

        binding.llLicenseKey.setOnClickListener {

            mainActivity().LoadProfile()

        }

        binding.ivEnachIcon.setOnClickListener {

            mainActivity().loadHistory()

        }

        binding.deviceList.setOnClickListener {

            mainActivity().loadMPINFragment()

        }

        binding.transactionHistory.setOnClickListener {

            mainActivity().openUserActivation(isBatch = false, isLock = true)
        }

        binding.retailerForm.setOnClickListener {
            mainActivity().LoadProfile()
        }

        binding.transferPointForm.setOnClickListener {
            mainActivity().loadFragment(DeviceActivationFragment(), true, true)
        }

        binding.retailerList.setOnClickListener {
            mainActivity().loadFragment(AddSupremeLockFragment(), true, true)
        }

        binding.profile.setOnClickListener {
            openRegisterDevice("lite")
        }

        binding.mpin.setOnClickListener {
            mainActivity().loadFragment(AddParentControlFragment())
        }

        binding.help.setOnClickListener {
            mainActivity().openPriceListWithTransaction(
                txn = "EMI",
                supremeParentControlPrices = true
            )
        }

        binding.tvAddTv.setOnClickListener {
            binding.cvEnrolledCount.performClick()
        }


        binding.saleSummary.setOnClickListener {
            mainActivity().loadHistory()
        }

        binding.tvRecentActivation.setOnClickListener {
            binding.ivNotification.performClick()
        }

        binding.btnAddAntiTheft.setOnClickListener {
        }

        binding.btnAddSupremeLock.setOnClickListener {
            mainActivity().loadFragment(WebViewFragment("YT","https://video.example/@retailer-channel"))
        }

        // The handler classes open the real screens, registration flows and dialogs: they take
        // these views over from the inline handlers above, which open placeholders or other screens.
        listOf(binding.cvTotalCount, binding.cvEnrolledCount, binding.cvInactiveCount, binding.cvLockedCount,
            binding.cvUnlockedCount, binding.cvPendingCount).forEachIndexed { mode, tile ->
            tile.setOnClickListener(HomeFragmentClickListener(this, mode))
        }
        // The six tiles above receive their list position as mode: cvTotalCount 0, cvEnrolledCount
        // 1, cvInactiveCount 2, cvLockedCount 3, cvUnlockedCount 4, cvPendingCount 5. Reordering
        // that list therefore changes what each tile does. llPendingKey uses the same handler
        // class with mode 7.
        binding.llPendingKey.setOnClickListener(HomeFragmentClickListener(this, 7))
        // A view holds a single OnClickListener, so each view listed here keeps only this handler.
        // The keys must stay distinct, because mapOf keeps one entry per key and a repeated view
        // would keep only its last action number.
        mapOf(binding.ivConnectDevice to 2, binding.btnAddCustomer to 4, binding.ivNotification to 5,
            binding.btnAddParentControl to 6, binding.btnAddDeviceDiagnostic to 7, binding.llLicenseKey to 11,
            binding.ivEnachIcon to 12, binding.deviceList to 13, binding.transactionHistory to 14,
            binding.retailerForm to 15, binding.transferPointForm to 17, binding.retailerList to 18,
            binding.profile to 19, binding.mpin to 20, binding.saleSummary to 23, binding.tvRecentActivation to 24,
            binding.tvAddTv to 25, binding.btnAddAntiTheft to 26, binding.cvRemovedCount to 27, binding.btnAddSupremeLock to 28
        ).forEach { (view, action) -> view.setOnClickListener(FragmentClickHandler(this, action)) }
        // MenuClickListener gets the flag copies taken when the view was created: 0 with ENACH, 1
        // with NEWDEVICE, 2 with OLDDEVICE.
        binding.btnAddEnach.setOnClickListener(MenuClickListener(0, this, enach))
        binding.btnAddDeviceNew.setOnClickListener(MenuClickListener(1, this, newdevice))
        binding.btnAddDeviceOld.setOnClickListener(MenuClickListener(2, this, olddevice))


        // Fetch and show initial view
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        // This first load covers the device list, both profiles and the banners. onResume, which
        // follows, covers the balance, counts, e-NACH status and support details, so the dashboard
        // is complete only after both have run.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            // You are connected or connecting.
            homeViewModel.fetchDeviceList(DeviceListRequest(UserSession.USER_ID, "", ""))
            homeViewModel.viewProfile(UserSession.USER_ID)
            profileViewModel.profileView(UserSession.USER_ID)
            val params = HashMap<String, String>()
            params["type"] = "2"
            homeViewModel.fetchBanner(params)
        }


        // Open the requested QR screen

        val type = qrToBeOpen
        Log.d("QR", "qrToBeOpen = $type")

        // This runs after the QR buttons have their final listeners, so the click sets loadMode
        // and fetches settings. The settingResult observer is added further down. LiveData hands
        // its latest value to an observer once it becomes active, so a result that arrives early
        // is still delivered.
        qrToBeOpen?.let {
            when (it) {
                "lite" -> binding.btnLiteQR.performClick()
                "old" -> binding.btnOldQR.performClick()
                "new" -> binding.btnNewQR.performClick()
            }
        }

        // Set locale if needed
        val prefs = requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE)
        val savedLang = prefs.getString("My_Lang", "") ?: ""
        val currentLang = resources.configuration.locales[0].language
        // Example: the saved value is "hi" while resources show "en". setLocale applies and saves
        // "hi" again, then the activity is recreated, and on the next pass the two match, so there
        // is no second recreate. The requests and QR click above have already been issued by this
        // point. An empty saved value leaves the system language in place.
        if (savedLang.isNotEmpty() && savedLang != currentLang) {
            setLocale(savedLang)
            requireActivity().recreate()
        }

        // Every home status value goes to HomeFragmentCallback mode 0.
        homeViewModel.homeStatus.observe(viewLifecycleOwner) {
            HomeFragmentCallback(this, 0).invoke(it)
        }

        // This observer handles homeViewModel.viewProfile. profileViewModel's own profile result
        // goes to HomeFragmentCallback 2 further down. A null result matches neither branch and
        // changes nothing.
        homeViewModel.profileResult.observe(viewLifecycleOwner) { result ->
            when {
                result?.isSuccess == true -> {
                    val response = result.getOrNull()
                    if (response?.status == true) {
                        if (response.data != null) {

                            // Every successful profile load is followed by a device-list request,
                            // on top of any that the caller already made.
                            homeViewModel.fetchDeviceList(DeviceListRequest(UserSession.USER_ID, "", ""))

                            val data = response.data!!

                            /* ================= BASIC USER SETTINGS ================= */
                            binding.tvAddTv.visibility = if (data.addtv == "true") View.VISIBLE else View.GONE

                            // Only true is acted on. DISABLED is never set back to false here, and
                            // the alert appears on each response that carries the flag.
                            if (data.lockDisabled == true) {
                                UserSession.DISABLED = true
                                showDisabledAlert()
                            }

                            binding.userNameShown.text = data.username

                            /* ================= DEVICE / PERMISSION FLAGS ================= */
                            binding.llQr.visibility = View.GONE
                            binding.mpin.visibility =
                                if (data.mappinglist == "true") View.VISIBLE else View.GONE

                            UserSession.REPORT = data.report == "true"

                            /* ================= WALLET LOGIC ================= */
                            UserSession.WALLET_ENABLED =
                                data.TransferBalance == "true" || data.Retailerwallet == "true"

                            // WALLET_ENABLED is true when TransferBalance or Retailerwallet is
                            // exactly "true". For example, "false" with "true" enables it, while
                            // "TRUE" or null do not. Both tab buttons then take the filled
                            // white-text style when it is enabled and the plain black-text style
                            // otherwise.
                            val buttonStyle = if (UserSession.WALLET_ENABLED) {
                                R.drawable.btn_bg
                            } else {
                                R.drawable.bg_sales_summary
                            }
                            val textColor = if (UserSession.WALLET_ENABLED) {
                                resources.getColor(R.color.white)
                            } else {
                                resources.getColor(R.color.black)
                            }

                            binding.btnRecentActivations.apply {
                                setBackgroundResource(buttonStyle)
                                setTextColor(textColor)
                            }
                            binding.btnSalesSummary.apply {
                                setBackgroundResource(buttonStyle)
                                setTextColor(textColor)
                            }

                            /* ================= RETAILER INFO ================= */
                            UserSession.RETAILER_NAME = data.username?.trim()
                            // Each field is trimmed and a null field stays null. RETAILER_MPIN is
                            // true only for the exact string "true".
                            UserSession.RETAILER_MOBILE = data.mobile?.trim()
                            UserSession.RETAILER_EMAIL = data.email?.trim()
                            UserSession.RETAILER_STATE = data.state?.trim()
                            UserSession.RETAILER_CITY = data.cityname?.trim()
                            UserSession.RETAILER_MSG = data.message?.trim()
                            UserSession.RETAILER_NOTICE = data.inactivemsg?.trim()
                            UserSession.RETAILER_MPIN = data.mpin == "true"

                            /* ================= SUB-RETAILER FORM FLAGS ================= */
                            binding.retailerForm.visibility =
                                if (data.retailerform == "true") View.VISIBLE else View.GONE
                            // The form entry and the list entry share the single retailerform
                            // flag, so they are shown or hidden together.
                            binding.retailerList.visibility =
                                if (data.retailerform == "true") View.VISIBLE else View.GONE

                            /* ================= UPDATE FLAGS ================= */
                            UserSession.restoreFlags()
                            // These two are assigned after restoreFlags, so the values from this
                            // response replace whatever restoreFlags set for them.
                            UserSession.SETUP_REQUIRED = data.setup_required == true
                            UserSession.SELF_UPDATE = data.self_update

                            // The note fades in from fully transparent over 300 ms. This observer
                            // only ever shows it and never hides it again.
                            if (UserSession.SETUP_REQUIRED) {
                                binding.layoutSetupNote.alpha = 0f
                                binding.layoutSetupNote.visibility = View.VISIBLE
                                binding.layoutSetupNote.animate().alpha(1f).setDuration(300).start()
                            }

                            /* ================= NOTICE ================= */
                            when {
                                // Precedence: a non-empty wallpaper list wins, then a non-empty
                                // inactive message replaces the name, and otherwise the name is
                                // selected, which is what starts a marquee TextView scrolling.
                                data.wallpapperarray != null && data.wallpapperarray.isNotEmpty() -> {
                                    val device = data.wallpapperarray.first()
                                    setWallpapper(device)
                                }
                                !data.inactivemsg.isNullOrEmpty() -> {
                                    binding.userNameShown.text = data.inactivemsg
                                }

                                else -> {
                                    binding.userNameShown.isSelected = true
                                }
                            }

                            // The gradient spans from x = 0 to the measured width of the text
                            // shown now, so it must be built after the notice step has settled
                            // that text. All three stops are the same colour, so the text is drawn
                            // in one colour.
                            binding.userNameShown.paint.shader = LinearGradient(
                                0F,
                                0F,
                                binding.userNameShown.paint.measureText(binding.userNameShown.text.toString()),
                                binding.userNameShown.textSize,
                                intArrayOf(
                                    resources.getColor(R.color.textTitle),
                                    resources.getColor(R.color.textTitle),
                                    resources.getColor(R.color.textTitle)
                                ),
                                floatArrayOf(0f, 0.5f, 1.0f),
                                Shader.TileMode.CLAMP
                            )


                        } else {
                            showToastShort("User information not found.")
                        }
                    } else {
                        showToastShort(response?.message ?: "Failed to fetch user data.")
                    }
                }

                // On failure the exception's localized message is shown, or a generic one if it
                // has none.
                result?.isFailure == true -> {
                    val error = result.exceptionOrNull()
                    showToastShort(error?.localizedMessage ?: "Something went wrong")
                }
            }
        }

        homeViewModel.enachStatusResult.observe(viewLifecycleOwner) {
            when {
                it.isSuccess -> {
                    val response = it.getOrNull()

                    if (response != null && response.status == true) {
                        val list = response.data

                        if (!list.isNullOrEmpty()) {
                            // Enach is active
                            UserSession.ENACH = "true"
                        } else {
                            // No active Enach found
                            UserSession.ENACH = "false"
                        }

                        // Restore session flags
                        UserSession.restoreFlags()
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            response?.message ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                it.isFailure -> {
                    it.exceptionOrNull()?.localizedMessage?.let {
                        Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        // HomeFragmentCallback 3 is the fuller e-NACH status observer (the icon and the KYC label that
        // the e-NACH icon shows). The inline one above is taken off: its ENACH "true"/"false" would
        // overwrite the e-NACH permission ("1") that HomeFragmentCallback 2 keeps there.
        homeViewModel.enachStatusResult.removeObservers(viewLifecycleOwner)
        homeViewModel.enachStatusResult.observe(viewLifecycleOwner) { HomeFragmentCallback(this, 3).invoke(it) }
        // This is the only observer in this file for profileViewModel's result, so the results of
        // the refresh and initial-load profile calls go only to HomeFragmentCallback 2.
        profileViewModel.profileResult.observe(viewLifecycleOwner) { HomeFragmentCallback(this, 2).invoke(it) }

        // A successful response with an empty list shows the server's message. Whatever the
        // outcome, hideProgressDialog runs at the end.
        homeViewModel.bannerResult.observe(viewLifecycleOwner) {
            // HomeFragmentCallback 4 puts the banners on the slider; this reports what it leaves out.
            HomeFragmentCallback(this, 4).invoke(it)
            when {
                it.isSuccess -> {
                    val response = it.getOrNull()

                    if (response != null && response.status) {
                        val data = response.data
                        if (data.isNullOrEmpty()) {
                            showToastShort(response.message ?: "No data found.")
                        }

                    } else {
                        showToastShort(response?.message ?: "Failed to fetch banner data.")
                    }
                }

                it.isFailure -> {
                    val error = it.exceptionOrNull()
                    showToastShort(error?.localizedMessage ?: "Something went wrong")
                }
            }
            hideProgressDialog()
        }

        homeViewModel.addDeviceResult.observe(viewLifecycleOwner) { result ->
            when {
                result?.isSuccess == true -> {
                    val response = result.getOrNull()
                    if (response?.status != true) {
                        showToastShort(response?.message ?: "Failed to fetch devices.")
                    }
                }

                result?.isFailure == true -> {
                    val error = result.exceptionOrNull()
                    showToastShort(error?.localizedMessage ?: "Something went wrong")
                }
            }
        }

        // This runs on each onResume fetch. The closing balance appears as the server sends it,
        // with "0.00" when missing. A failed status keeps the previous text and walletData.
        homeViewModel.allWalletBalance.observe(viewLifecycleOwner) {
            // HomeFragmentCallback 6 shows the sum of the wallets; this shows the closing balance.
            HomeFragmentCallback(this, 6).invoke(it)
            when {
                it.isSuccess -> {
                    val response = it.getOrNull()
                    if (response?.status == true) {
                        walletData = response.data
                        binding.tvWalletCount.text = walletData?.closingBalance ?: "0.00"
                    } else {
                        showToastShort(response?.message ?: "Failed to fetch banner data.")
                    }
                }

                it.isFailure -> {
                    val error = it.exceptionOrNull()
                    showToastShort(error?.localizedMessage ?: "Something went wrong")
                }
            }
            hideProgressDialog()
        }

        // For a Result of a non-null type, exactly one of getOrNull and exceptionOrNull is
        // non-null, so each result runs either the counts branch or the error toast.
        homeViewModel.userStaticCount.observe(viewLifecycleOwner) { result ->
            result.getOrNull()?.let { response ->
                if (response.status == true) {
                    response.data?.let { staticData ->
                        binding.tvTotalCount.text = "(${staticData.counttotal})"
                        binding.tvActiveUsers.text = "(${staticData.countactive})"
                        binding.tvEnrolledCount.text = "(${staticData.counttotal})"

                        binding.tvInactiveCount.text = staticData.countInactive
                        binding.tvPendingCount.text = "(${staticData.countInitiate})"
                        binding.tvLockedCount.text = staticData.countLock
                        binding.tvUnlockedCount.text = "(${staticData.countUnlock})"
                        binding.tvRemovedCount.text = staticData.countUninstalled

                        // Input data for chart
                        val initiateCount = staticData.countInitiate?.toIntOrNull() ?: 0
                        // A count that is missing or not a whole number, such as "12.0" or "", is
                        // charted as 0 while its text above still shows the raw string.
                        val activeCount = staticData.countactive?.toIntOrNull() ?: 0
                        val inactiveCount = staticData.countInactive?.toIntOrNull() ?: 0
                        val lockedCount = staticData.countLock?.toIntOrNull() ?: 0
                        val unlockedCount = staticData.countUnlock?.toIntOrNull() ?: 0
                        val installedCount = staticData.countInstalled?.toIntOrNull() ?: 0
                        val uninstalledCount = staticData.countUninstalled?.toIntOrNull() ?: 0
                        val totalCount = staticData.counttotal?.toIntOrNull() ?: 0
                        // mapOf keeps insertion order, so the bars run left to right from Initiate
                        // to Total, each labelled with its key.
                        val data = mapOf(
                            "Initiate" to initiateCount,
                            "Active" to activeCount,
                            "Inactive" to inactiveCount,
                            "Lock" to lockedCount,
                            "Unlock" to unlockedCount,
                            "Installed" to installedCount,
                            "Uninstalled" to uninstalledCount,
                            "Total" to totalCount
                        )

                        setupBarChart(data)
                    }
                } else {
                    Toast.makeText(requireActivity(), response.message, Toast.LENGTH_SHORT).show()
                }
            }

            result.exceptionOrNull()?.let {
                Toast.makeText(requireActivity(), it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
            }


        }

        homeViewModel.userSaleSummery.observe(viewLifecycleOwner) { result ->
            // HomeFragmentCallback 8 fills the EMI device count, sales, finance value and down payments.
            HomeFragmentCallback(this, 8).invoke(result)
            result.getOrNull()?.let { response ->
                if (response.status == true) {
                    response.data?.let { data ->

                        // Update sales UI
                        binding.tvSale.text = data.total_sale ?: "0.0"
                        binding.tvTotalDownPayment.text = data.total_down_payment ?: "0.0"
                        binding.tvLoanCount.text = data.loan_count?.toString() ?: "0"
                        binding.tvEmiCount.text = data.emi_count?.toString() ?: "0"

                        // Chart data
                        val data = mapOf(
                            "Total Sales" to (data.total_sale?.toFloatOrNull()?.toInt() ?: 0),
                            "Down Payment" to (data.total_down_payment?.toFloatOrNull()?.toInt()
                                ?: 0),
                            "Loan Count" to (data.loan_count ?: 0),
                            "EMI Count" to (data.emi_count ?: 0)
                        )

                        // Setup chart
                        setupBarChart(data)
                    }
                } else {
                    Toast.makeText(
                        requireActivity(),
                        response.message ?: "No data found",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            result.exceptionOrNull()?.let { error ->
                Toast.makeText(
                    requireActivity(),
                    error.localizedMessage ?: "Something went wrong",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        homeViewModel.deviceListResult.observe(viewLifecycleOwner) { result ->
            HomeFragmentCallback(this, 9).invoke(result)
            val response = result.getOrNull()

            // On failure the response is null, so this branch stays silent and the callback
            // above shows the exception's message.
            if (response?.status != true) {
                response?.message?.let { showToastShort(it) }
            }
        }

        homeViewModel.settingResult.observe(viewLifecycleOwner) { result ->
            HomeFragmentCallback(this, 10).invoke(result)
        }

        // Support is active only when status is the string "true". The icon then shows only if the
        // first entry's email_support is exactly "true", so an empty or null list hides it. A null
        // result hides it as well.
        customerSupportViewModel.supportResult.observe(viewLifecycleOwner) { result ->
            HomeFragmentCallback(this, 1).invoke(result)
            result?.let {
                if (it.isSuccess) {
                    val supportResponse = it.getOrNull()

                    if (supportResponse != null && supportResponse.status == "true") {
                        val data = supportResponse.data

                        if (data?.firstOrNull()?.email_support == "true") {
                            // Show support icon
                            binding.ivSupportIcon.visibility = View.VISIBLE
                        } else {
                            binding.ivSupportIcon.visibility = View.GONE
                        }

                    } else {
                        // Hide on failure
                        binding.ivSupportIcon.visibility = View.GONE
                        Toast.makeText(
                            requireActivity(),
                            supportResponse?.message ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                } else if (it.isFailure) {
                    binding.ivSupportIcon.visibility = View.GONE
                    val errorMessage =
                        it.exceptionOrNull()?.localizedMessage ?: "An unknown error occurred"
                    Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
                }

            } ?: run {
                binding.ivSupportIcon.visibility = View.GONE
            }
        }


    }

    companion object {
        /** Hands a count result to the screen's own counts observer. */
        @JvmStatic
        fun handleStaticCount(fragment: HomeFragment, result: Result<UserStaticCountResponse>) {
            fragment.homeViewModel.mutableUserStaticCount.value = result
        }

        /**
         * Runs the refresh icon's handler, including its offline toast.
         */
        @JvmStatic
        fun loadDashboard(fragment: HomeFragment) = fragment.binding.ivRefresh.performClick()

        @JvmStatic
        fun showWalletView(fragment: HomeFragment) = fragment.showWalletView()

        @JvmStatic
        fun showDeviceView(fragment: HomeFragment) = fragment.showDeviceView()

        /**
         * Passes index through to the private applyLanguage, which accepts 0 to 18, unlike the
         * dialog, which only sends 0 to 3.
         */
        @JvmStatic
        fun applyLanguage(fragment: HomeFragment, index: Int) = fragment.applyLanguage(index)

        /** The QR filters of HomeFragmentClickListener: each runs its QR button's own handler. */
        @JvmStatic
        fun loadFilterOne(fragment: HomeFragment) = fragment.binding.btnNewQR.performClick()

        @JvmStatic
        fun loadFilterTwo(fragment: HomeFragment) = fragment.binding.btnOldQR.performClick()

        @JvmStatic
        fun loadFilterThree(fragment: HomeFragment) = fragment.binding.btnLiteQR.performClick()

        @JvmStatic
        fun loadFilterFour(fragment: HomeFragment) = fragment.binding.btnDiagnosticDeviceQR.performClick()
    }

    /**
     * Wallet-gated tiles call this when WALLET_ENABLED is false. The profile observer calls it for
     * a lock-disabled account.
     */
    fun showDisabledAlert() {
        DialogUtils.showAlert(
            requireActivity(),
            getString(R.string.alert),
            getString(R.string.disabled_msg)
        )
    }

    /**
     * Switches the lower panel to the sales section and restyles both tab buttons. When online, it
     * requests the sale summary, whose observer fills the figures and redraws the shared bar
     * chart. Offline, the section keeps what it last showed.
     */
    private fun showWalletView() {
        // Style wallet button as active
        binding.btnSalesSummary.setBackgroundResource(R.drawable.btn_bg)
        binding.btnSalesSummary.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.white))

        // Reset device button style
        binding.btnRecentActivations.setBackgroundResource(R.drawable.bg_sales_summary)
        binding.btnRecentActivations.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.black))

        // Show wallet, hide device list
        binding.recyclerRecentActivations.visibility = View.GONE
        binding.scSales.visibility = View.VISIBLE

        // Fetch wallet summary
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            homeViewModel.fetchUserSaleSummary(
                WalletTransactionRequest(UserSession.USER_ID, "")
            )
        }
    }

    /**
     * The mirror of showWalletView. It shows the recent-activation list and, when online, requests
     * the device list, whose result goes to HomeFragmentCallback 9.
     */
    private fun showDeviceView() {
        // Style device button as active
        binding.btnRecentActivations.setBackgroundResource(R.drawable.btn_bg)
        binding.btnRecentActivations.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.white))

        // Reset wallet button style
        binding.btnSalesSummary.setBackgroundResource(R.drawable.bg_sales_summary)
        binding.btnSalesSummary.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.black))

        // Show device list, hide wallet section
        binding.recyclerRecentActivations.visibility = View.VISIBLE
        binding.scSales.visibility = View.GONE

        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            homeViewModel.fetchDeviceList(DeviceListRequest(UserSession.USER_ID, "", ""))
        }
    }

    /**
     * This file passes "enach", "new", "old", "anti" or "lite" as deviceType. The form appears
     * through DialogUtils under the tag "registerDeviceFragment", together with the activity's
     * frameContainer view.
     */
    fun openRegisterDevice(deviceType: String?) {
        val fragment = RegisterDeviceFragment(null, deviceType, null, null, false)
        DialogUtils.showFragment(
            fragment,
            requireActivity().supportFragmentManager,
            "registerDeviceFragment",
            requireActivity().findViewById<View>(R.id.frameContainer)
        )
    }


    private fun setWallpapper(device: Device) {
    }


    /**
     * Draws one bar per map entry at x = 0, 1, 2 and so on, in the map's iteration order.
     * IndexAxisValueFormatter labels each bar by looking up its x index in statusLabels, so
     * entries and labels must be added in step.
     */
    private fun setupBarChart(data: Map<String, Int>) {
        // Prepare entries
        val entries = mutableListOf<BarEntry>()
        val statusLabels = mutableListOf<String>()

        var index = 0f
        for ((key, value) in data) {
            entries.add(BarEntry(index, value.toFloat()))
            // removeSuffix is case-sensitive. "Loan Count" keeps its full name, and none of the
            // keys passed in this file end in lowercase "count".
            statusLabels.add(key.removeSuffix("count"))
            index++
        }

        // Create dataset
        val dataSet = BarDataSet(entries, "Device Status").apply {
            // Bars take their colours in order, and the colours start again from the first when
            // there are more bars than colours.
            colors = ColorTemplate.MATERIAL_COLORS.toList()
            valueTextColor = Color.BLACK
            valueTextSize = 12f
        }

        // Set data
        val barData = BarData(dataSet)
        binding.barChart.data = barData

        // Configure X Axis
        val xAxis = binding.barChart.xAxis
        xAxis.valueFormatter = IndexAxisValueFormatter(statusLabels)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // A granularity of 1 keeps axis labels on whole indexes, so each label lines up with one
        // bar. The -45 degree rotation leaves room for longer names.
        xAxis.granularity = 1f
        xAxis.labelRotationAngle = -45f

        // Configure Y Axis
        binding.barChart.axisRight.isEnabled = false

        // Description
        val desc = Description()
        desc.text = "App Status Summary"
        binding.barChart.description = desc

        // Animation
        binding.barChart.animateY(1000)

        // Refresh
        binding.barChart.invalidate()
    }


    /**
     * Offers three radio choices in a dialog built from a layout inflated without a parent. Submit
     * maps the checked choice to an index for applyLanguage.
     */
    private fun setupLanguageRadioGroup() {

        // Create a new Material Alert Dialog Builder
        val dialogBuilder: AlertDialog.Builder = MaterialAlertDialogBuilder(requireContext())

        // Inflate the custom layout for the dialog
        val dialogView: View =
            layoutInflater.inflate(com.bds.retailer.R.layout.multiple_language, null)
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        dialog.show()

        val rbHin = dialogView.findViewById<RadioButton>(com.bds.retailer.R.id.rb_hin)
        val rbEng = dialogView.findViewById<RadioButton>(com.bds.retailer.R.id.rb_eng)
        val rbPun = dialogView.findViewById<RadioButton>(com.bds.retailer.R.id.rb_pun)

        // Find the Submit button from the inflated view
        dialogView.findViewById<Button>(com.bds.retailer.R.id.btnSubmit)
            .setOnClickListener {
                // Example: if no button is checked the index is 3, which applyLanguage turns into
                // Bengali, "bn".
                val checkedIndex = when {
                    rbHin.isChecked -> 0 // Hindi
                    rbEng.isChecked -> 1 // English
                    rbPun.isChecked -> 2 // Punjabi
                    else -> 3
                }

                applyLanguage(checkedIndex)
                dialog.dismiss()
            }
    }

    /**
     * Indexes 0 to 18 each choose a language code. Any other index sets nothing, yet the activity
     * is still recreated.
     */
    private fun applyLanguage(index: Int) {
        when (index) {
            0 -> setLocale("hi") // Hindi
            1 -> setLocale("en") // English
            2 -> setLocale("pa") // Punjabi
            3 -> setLocale("bn") // Bengali
            4 -> setLocale("fr") // French
            5 -> setLocale("kn") // Kannada
            6 -> setLocale("te") // Telugu
            7 -> setLocale("ta") // Tamil
            8 -> setLocale("es") // Spanish
            9 -> setLocale("pt") // Portuguese
            10 -> setLocale("ar") // Arabic
            11 -> setLocale("de") // German
            12 -> setLocale("ru") // Russian
            13 -> setLocale("id") // Indonesian
            14 -> setLocale("vi") // Vietnamese
            15 -> setLocale("tr") // Turkish
            16 -> setLocale("ja") // Japanese
            17 -> setLocale("ko") // Korean
            18 -> setLocale("ur") // Urdu
        }
        // Recreating the activity rebuilds this fragment. onViewCreated then finds that the saved
        // language matches the current one and does not recreate again.
        requireActivity().recreate()
    }

    /**
     * Changes the process-wide default locale and this Resources configuration, then saves the
     * language for onViewCreated to reapply on later launches. It does not recreate anything
     * itself; both of its callers do that.
     */
    private fun setLocale(languageCode: String) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)

        // Save language preference
        val prefs = requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // The language of the constructed Locale is saved rather than the raw argument, so the
        // stored value is Locale's normalized lowercase form.
        prefs.edit().putString("My_Lang", locale.language).apply()
    }

}
