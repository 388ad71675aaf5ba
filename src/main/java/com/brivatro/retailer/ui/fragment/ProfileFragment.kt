/*
 * Shows a retailer profile screen. onCreateView inflates the layout and builds a
 * FragmentProfileBinding from its child views. onViewCreated sets the version text, attaches click
 * listeners and subscribes to four ViewModel LiveData streams, each handled by a ProfileCallback
 * built with this fragment and its own integer code. onResume asks the ViewModel for profile and
 * enach status data when a network is available. Since onResume follows onViewCreated, the
 * observers are registered before those requests go out.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.bds.retailer.R
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.ProfileViewModel
import databinding.FragmentProfileBinding
import java.util.HashMap

class ProfileFragment : Fragment() {

    companion object {

        /**
         * Joins the two parts with one space. For "Hi" and "Bob" the full text is "Hi Bob" (length
         * 6): colorPrimary covers 0..2 and colorBlack covers 2..6, so the joining space takes the
         * second color.
         */
        fun createTwoColorText(
            firstText: String,
            secondText: String,
            colorPrimary: Int,
            colorBlack: Int
        ): SpannableString {

            val fullText = firstText + " " + secondText

            val spannable = SpannableString(fullText)

            spannable.setSpan(
                ForegroundColorSpan(colorPrimary),
                0,
                firstText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannable.setSpan(
                ForegroundColorSpan(colorBlack),
                firstText.length,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return spannable
        }

        /**
         * Sends the session's USER_MOB value under the key "phoneNumber" to
         * retailerVerificationCode. As a companion member it can reach the fragment's private
         * profileViewModel, which is created on this first access if not already.
         */
        fun loadProfileForUser(fragment: ProfileFragment) {
            val retailerId: String = UserSession.USER_MOB

            val body = HashMap<String, String>()
            body["phoneNumber"] = retailerId

            fragment.profileViewModel.retailerVerificationCode(body)
        }
    }

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentProfileBinding

    /**
     * Start as empty strings; nothing in this file writes them.
     */
    var email = ""
    var state = ""
    var city = ""
    var company = ""
    var address = ""
    var phone = ""
    var name = ""
    var paymentQrCode = ""
    var upiId = ""
    var gstNumber = ""
    var kycStatus = ""

    /**
     * Stay 0 until onViewCreated resolves the color resources.
     */
    var primaryColor = 0
    var blackColor = 0

    /**
     * Created lazily on first access and scoped to this fragment, with the factory supplied by
     * factoryProducer.
     */
    private val profileViewModel: ProfileViewModel by viewModels(factoryProducer = { ViewModelFactory(7).get() as ViewModelProvider.Factory })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView = layoutInflater.inflate(R.layout.fragment_profile, container, false)

        // Look up every required child view; the first one that is missing is reported below
        var missingId = R.id.btnLogout
        // run is inline, so return binding.root leaves onCreateView directly, while return@bind
        // only leaves this block and falls through to the throw with missingId naming the failed
        // lookup.
        run bind@{
            val btnLogout = ViewBindings.findChildViewById<Button>(rootView, R.id.btnLogout) ?: return@bind
            missingId = R.id.container
            // container and imgAvatar are only checked for presence and are not passed to the
            // binding.
            ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.container) ?: return@bind
            missingId = R.id.imgAvatar
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.imgAvatar) ?: return@bind
            missingId = R.id.iv_enach_icon
            val ivEnachIcon = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_enach_icon) ?: return@bind
            missingId = R.id.iv_support
            val ivSupport = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_support) ?: return@bind
            // The cast throws ClassCastException if the layout root is not a ScrollView.
            val scrollView = rootView as ScrollView
            missingId = R.id.tvAddress
            val tvAddress = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvAddress) ?: return@bind
            missingId = R.id.tvBalance
            val tvBalance = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvBalance) ?: return@bind
            missingId = R.id.tvCityState
            val tvCityState = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvCityState) ?: return@bind
            missingId = R.id.tvCompany
            val tvCompany = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvCompany) ?: return@bind
            missingId = R.id.tvEmail
            val tvEmail = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvEmail) ?: return@bind
            missingId = R.id.tvEnachKyc
            val tvEnachKyc = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvEnachKyc) ?: return@bind
            missingId = R.id.tvFullName
            val tvFullName = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvFullName) ?: return@bind
            missingId = R.id.tvGenerateVerificationCode
            val tvGenerateVerificationCode =
                ViewBindings.findChildViewById<TextView>(rootView, R.id.tvGenerateVerificationCode) ?: return@bind
            missingId = R.id.tvPaymentQr
            val tvPaymentQr = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvPaymentQr) ?: return@bind
            missingId = R.id.tvPhone
            val tvPhone = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvPhone) ?: return@bind
            missingId = R.id.tvSetMpin
            val tvSetMpin = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSetMpin) ?: return@bind
            missingId = R.id.tvSetPassword
            val tvSetPassword = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSetPassword) ?: return@bind
            missingId = R.id.tvUserName
            val tvUserName = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvUserName) ?: return@bind
            missingId = R.id.tvVersion
            val tvVersion = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvVersion) ?: return@bind

            binding = FragmentProfileBinding(
                scrollView, btnLogout, ivEnachIcon, ivSupport, tvAddress, tvBalance, tvCityState,
                tvCompany, tvEmail, tvEnachKyc, tvFullName, tvGenerateVerificationCode, tvPaymentQr,
                tvPhone, tvSetMpin, tvSetPassword, tvUserName, tvVersion
            )

            return binding.root
        }

        // Reached only when a lookup returned null; for example, if tvEmail is absent, missingId
        // still holds R.id.tvEmail and its full resource name goes into the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()

        // Counts the device as online if the active network is connected or connecting; otherwise
        // no request is made and the screen keeps whatever it last showed.
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        val isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting

        if (isConnected) {
            // Both requests use USER_ID, not the USER_MOB value that loadProfileForUser sends.
            profileViewModel.profileView(UserSession.USER_ID)
            profileViewModel.retailerEnachStatus(UserSession.USER_ID)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        primaryColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        blackColor = ContextCompat.getColor(requireContext(), R.color.black)

        // If versionName is null, the version text shows "unknown".
        val pInfo = context?.packageManager?.getPackageInfo(requireContext().packageName, 0)
        val versionName = pInfo?.versionName ?: "unknown"

        binding.tvVersion.setText(versionName)

        // Each view gets a ProfileClickListener holding this fragment and a distinct code from 0
        // to 6.
        binding.ivSupport.setOnClickListener(ProfileClickListener(this, 0))

        binding.tvSetMpin.setOnClickListener(ProfileClickListener(this, 1))

        binding.tvSetPassword.setOnClickListener(ProfileClickListener(this, 2))

        binding.tvPaymentQr.setOnClickListener(ProfileClickListener(this, 3))

        binding.enachKycText.setOnClickListener(ProfileClickListener(this, 4))

        binding.btnLogout.setOnClickListener(ProfileClickListener(this, 5))

        binding.tvGenerateVerificationCode.setOnClickListener(ProfileClickListener(this, 6))

        // Tied to viewLifecycleOwner, so these observers are removed when the view is destroyed
        // and registered again each time the view is recreated.
        profileViewModel.profileViewRequest.observe(viewLifecycleOwner, FunctionObserver5(ProfileCallback(this,2)))


        profileViewModel.enachStatusResult.observe(viewLifecycleOwner, FunctionObserver5(ProfileCallback(this,3)))

        profileViewModel.profileResult.observe(viewLifecycleOwner, FunctionObserver5(ProfileCallback(this,0)))

        profileViewModel.retailerVeryficationCodeResult.observe(viewLifecycleOwner, FunctionObserver5(ProfileCallback(this,1)))
    }
}
