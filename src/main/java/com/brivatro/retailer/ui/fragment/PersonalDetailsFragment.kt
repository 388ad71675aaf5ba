/*
 * Collects a retailer's KYC personal details on one form, has the e-mail, PAN, GST and Aadhaar
 * values verified through a shared view model, and then saves them. Values passed in at creation
 * travel in the arguments bundle and prefill the form; for some statuses the saved KYC record is
 * fetched and overwrites those fields. Each verify button sends a request, and the observers set
 * up in onViewCreated receive the answers: they open OTP dialogs for e-mail and Aadhaar, and on
 * success set a private verified flag, lock the field, show the verified image and post the
 * verification data straight away. validateAndSubmit then demands valid formats plus verified
 * Aadhaar and PAN, and a verified GST number when one is given, before it builds PrimaryDetails
 * and uploads or updates it. A successful upload opens the document step.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.bds.retailer.R
import com.chaos.view.PinView
import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse
import com.brivatro.retailer.data.model.AadharVerificationResponse
import com.brivatro.retailer.data.model.CardData
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.model.EnachBusinessTypeListResponse
import com.brivatro.retailer.data.model.EnashKycFetchDataResponse
import com.brivatro.retailer.data.model.GstData
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.data.model.PanVerificationResponse
import com.brivatro.retailer.data.model.PrimaryDetails
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.PersonalDetailsViewModel
import com.google.gson.Gson

import databinding.FragmentPersonalDetailsBinding

import java.io.File

/**
 * The empty primary constructor lets the fragment manager recreate the fragment, so every input is
 * kept in arguments rather than in fields.
 */
class PersonalDetailsFragment() : Fragment() {
    constructor(status: String, userId: String, name: String, phone: String, email: String, city: String, state: String,
                address: String, company: String, gst: String) : this() {
        // Arguments outlive recreation of the fragment instance, which is why the getters below
        // read them again instead of caching copies.
        arguments = bundleOf("status" to status, "userId" to userId, "name" to name, "phone" to phone, "email" to email,
            "city" to city, "state" to state, "address" to address, "company" to company, "gst" to gst)
    }

    /**
     * Each getter reads the bundle on every access and applies !!, so a fragment with no arguments
     * (requireArguments throws) or a missing key fails at once; an empty string is allowed and is
     * treated as "unknown" by onViewCreated.
     */
    val status get() = requireArguments().getString("status")!!
    val userId get() = requireArguments().getString("userId")!!
    val name get() = requireArguments().getString("name")!!
    val phone get() = requireArguments().getString("phone")!!
    val email get() = requireArguments().getString("email")!!
    val city get() = requireArguments().getString("city")!!
    val state get() = requireArguments().getString("state")!!
    val address get() = requireArguments().getString("address")!!
    val company get() = requireArguments().getString("company")!!
    val gst get() = requireArguments().getString("gst")!!

    /**
     * Assigned in onCreateView and used by every listener, observer and companion function, so
     * none of them may run before the view exists.
     */
    lateinit var binding: FragmentPersonalDetailsBinding

    /**
     * The viewModels delegate creates the view model lazily on first use and scopes it to this
     * fragment; every request method and every LiveData below belongs to this one instance.
     */
    private val enachOnboadingViewModel: PersonalDetailsViewModel by viewModels { ViewModelFactory(4).get() as ViewModelProvider.Factory }

    /**
     * The flags start false and only the success branches of the verification observers and
     * companion handlers set them true. They live on the fragment instance, not on the view, so
     * they survive a view rebuilt for the same instance; validateAndSubmit reads them and sends
     * them as "1" or "0".
     */
    private var aadhaarVerified: Boolean = false
    private var panVerified: Boolean = false
    private var emailVerified: Boolean = false
    private var gstVerified: Boolean = false

    /**
     * These values are handed unchanged to DocumentDetailsFragment after a successful upload; this
     * class only reads them there.
     */
    var adhaar_back = ""
    var adhaar_front = ""
    var check_doc = ""
    var gstin_doc = ""
    var pan_back = ""
    var pan_front = ""
    var retailer_image = ""

    /**
     * Each holds the whole verification response as JSON, is sent in that verification update and
     * in PrimaryDetails, and stays empty until its document is verified.
     */
    private var aadhaarDetailsJson = ""
    private var panDetailsJson = ""
    private var gstDetailsJson = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = layoutInflater.inflate(R.layout.fragment_personal_details, container, false)

        // The binding wraps the view inflated just above, so binding.root is that same view.
        binding = FragmentPersonalDetailsBinding.bind(view)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //PERSONAL DETAILS
        if (emailVerified) {
            binding.btnVerifyEmail.visibility = View.GONE
            binding.ivVerifyEmail.visibility = View.VISIBLE
        }

        if (aadhaarVerified) {
            binding.btnVerifyAadhar.visibility = View.GONE
            binding.ivVerifyAadhar.visibility = View.VISIBLE
        }

        if (gstVerified) {
            binding.btnVerifyGst.visibility = View.GONE
            binding.ivVerifyGst.visibility = View.VISIBLE
        }

        if (panVerified) {
            binding.btnVerifyPan.visibility = View.GONE
            binding.ivVerifyPan.visibility = View.VISIBLE
        }

        // The tap only asks for the list; the enachBusinessType observer shows the picker and
        // fills in the choice.
        binding.etBusinessType.setOnClickListener {
            enachOnboadingViewModel.enachBusinessTypeList()
        }

        // ifEmpty { null } turns an empty argument into null, so the elvis branch makes the field
        // editable; a non-empty GST number is filled in, but unlike the fields below its
        // focusability is left as the layout sets it.
        gst.ifEmpty { null }?.let {
            binding.etGstNumber.setText(gst)
        } ?: run {
            binding.etGstNumber.isFocusable = true
            binding.etGstNumber.isFocusableInTouchMode = true
        }

        // Same pattern for each field: a known value, e.g. a non-empty name, is filled in and
        // locked, since setting isFocusable to false also ends focus in touch mode; an empty one
        // leaves the field open for typing.
        name.ifEmpty { null }?.let {
            binding.etName.setText(name)
            binding.etName.isFocusable = false
        } ?: run {
            binding.etName.isFocusable = true
            binding.etName.isFocusableInTouchMode = true
        }
        phone.ifEmpty { null }?.let {
            binding.etPhoneNumber.setText(phone)
            binding.etPhoneNumber.isFocusable = false
        } ?: run {
            binding.etPhoneNumber.isFocusable = true
            binding.etPhoneNumber.isFocusableInTouchMode = true
        }
        email.ifEmpty { null }?.let {
            binding.etEmail.setText(email)
            binding.etEmail.isFocusable = false
        } ?: run {
            binding.etEmail.isFocusable = true
            binding.etEmail.isFocusableInTouchMode = true
        }
        city.ifEmpty { null }?.let {
            binding.etMemberCity.setText(city)
            binding.etMemberCity.isFocusable = false
        } ?: run {
            binding.etMemberCity.isFocusable = true
            binding.etMemberCity.isFocusableInTouchMode = true
        }
        state.ifEmpty { null }?.let {
            binding.etMemberState.setText(state)
            binding.etMemberState.isFocusable = false
        } ?: run {
            binding.etMemberState.isFocusable = true
            binding.etMemberState.isFocusableInTouchMode = true
        }
        address.ifEmpty { null }?.let {
            binding.etFirmAddress.setText(address)
            binding.etFirmAddress.isFocusable = false
        } ?: run {
            binding.etFirmAddress.isFocusable = true
            binding.etFirmAddress.isFocusableInTouchMode = true
        }
        company.ifEmpty { null }?.let {
            binding.etFirmName.setText(company)
            binding.etFirmName.isFocusable = false
        } ?: run {
            binding.etFirmName.isFocusable = true
            binding.etFirmName.isFocusableInTouchMode = true
        }

        // openPdf needs the sample file in filesDir and inside a path that the app's FileProvider
        // exposes.
        binding.tvDownloadGstFrom.setOnClickListener {
            openPdf(File(requireContext().filesDir, "GST certificate_Sample Trader.pdf"))
        }


        binding.btnVerifyEmail.setOnClickListener {
            // This local shadows the email argument, so the address typed in the field is the one
            // verified.
            val email = binding.etEmail.text.toString().trim()
            val uniqId = DialogUtils.generateRequestId()
            // Empty input is reported before connectivity is tested; the request goes out only
            // when both checks pass, and the OTP dialog is opened by the sendEmailOTPResult
            // observer.
            if (email.isNotEmpty()) {
                if (DialogUtils.isInternetAvailable(requireActivity())) {
                    val requestData: HashMap<String, String> = HashMap()
                    requestData["mail_id"] = email
                    //on button pressed event
                    enachOnboadingViewModel.sendEmailVerificationOtpRequest(requestData)
                } else {
                    DialogUtils.showMessage(requireActivity(), "Internet not available !!")
                }
            } else {
                DialogUtils.showMessage(requireActivity(), "Enter Email Address")
            }
        }
        binding.btnVerifyPan.setOnClickListener {
            val pan = binding.etPanNumber.text.toString().trim()
            // Each tap generates a fresh partner_request_id; the answer arrives in
            // panVerificationResult.
            val uniqId = DialogUtils.generateRequestId()
            if (pan.isNotEmpty()) {
                if (DialogUtils.isInternetAvailable(requireActivity())) {
                    val requestData: HashMap<String, String> = HashMap()
                    requestData["pan_no"] = pan
                    requestData["partner_request_id"] = uniqId
                    //on button pressed event
                    enachOnboadingViewModel.panVerificationRequest(requestData)
                } else {
                    DialogUtils.showMessage(requireActivity(), "Internet not available !!")
                }
            } else {
                DialogUtils.showMessage(requireActivity(), "Enter PAN Number")
            }
        }
        binding.btnVerifyGst.setOnClickListener {
            // Shadows the gst argument, so the current field text, trimmed, is what gets verified.
            val gst = binding.etGstNumber.text.toString().trim()
            val uniqId = DialogUtils.generateRequestId()
            if (gst.isNotEmpty()) {
                if (DialogUtils.isInternetAvailable(requireActivity())) {
                    val requestData: HashMap<String, String> = HashMap()
                    requestData["GSTIN"] = gst
                    requestData["partner_request_id"] = uniqId
                    //on button pressed event
                    enachOnboadingViewModel.gstVerificationRequest(requestData)
                } else {
                    DialogUtils.showMessage(requireActivity(), "Internet not available !!")
                }
            } else {
                DialogUtils.showMessage(requireActivity(), "Enter GST Number")
            }
        }

        binding.btnVerifyAadhar.setOnClickListener {
            val aadhaar = binding.etAadharNumber.text.toString().trim()
            if (aadhaar.isNotEmpty()) {
                // This button tests connectivity itself: a network that is still connecting counts
                // as available, and messages appear as toasts rather than through DialogUtils.
                val connectivityManager =
                    requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                    val requestData: HashMap<String, String> = HashMap()
                    // The OTP request carries only the number; sendAadhaarOTPResult receives the
                    // answer and opens the OTP dialog.
                    requestData["aadhaar_no"] = aadhaar
                    //on button pressed event
                    enachOnboadingViewModel.sendAadhaarVerificationOtpRequest(requestData)
                } else {
                    Toast.makeText(
                        requireActivity(),
                        "Internet not available !!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    requireActivity(),
                    "Enter Aadhar Number",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.btnSave.setOnClickListener {
            validateAndSubmit()
        }

        // Saved details are fetched only for statuses "0", "1" and "3"; the fetchEnachKyc observer
        // then overwrites the prefilled fields, so for those statuses the server values win.
        if (status == "0" || status == "1" || status == "3") {
            enachOnboadingViewModel.fetchEnachKYCDetails(UserSession.USER_ID)
        }

        // This observer only logs; the visible Aadhaar flow runs through sendAadhaarOTPResult and
        // aadhaarVerificationResult.
        enachOnboadingViewModel.aadharRequestResult.observe(viewLifecycleOwner) { result ->
            result as Result<AadharVerificationResponse>?
            result?.let {
                if (it.isSuccess) {
                    Log.d("AadhaarRequest", "Request status: ${it.getOrNull()}")
                } else {
                    Log.e("AadhaarRequest", "Failed: ${it.exceptionOrNull()?.message}")
                }
            }
        }

        enachOnboadingViewModel.panVerificationResult.observe(viewLifecycleOwner) { result ->
            result as Result<PanVerificationResponse>?
            result?.let {
                if (it.isSuccess) {
                    Log.d("PanVerification", "Verification status: ${it.getOrNull()}")
                    // A PAN counts as verified only when statusCode is 200 and
                    // document_verification is exactly "VALID"; any other answer is logged and
                    // changes nothing.
                    if (it.getOrNull()?.statusCode == 200 && it.getOrNull()
                            ?.data?.document_verification == "VALID"
                    ) {
                        // The PAN is read from the field when the answer arrives, trimmed, and
                        // that text is what gets recorded as verified.
                        val pan = binding.etPanNumber.text.toString().trim()
                        // The handler runs only when data is non-null; `this` is passed because
                        // the handler sits in the companion.
                        it.getOrNull()?.data?.let { data -> handlePanVerified(this, it.getOrNull()!!, data, pan) }
                    }
                } else {
                    Log.e("PanVerification", "Failed: ${it.exceptionOrNull()?.message}")
                }
            }
        }

        enachOnboadingViewModel.gstVerificationResult.observe(viewLifecycleOwner) { result ->
            result as Result<GstVerificationResponse>?
            result?.let {
                if (it.isSuccess) {
                    Log.d("GstVerification", "GST details: ${it.getOrNull()}")
                    // Same rule as for PAN: statusCode 200 and "VALID" are both needed before
                    // anything is locked or posted.
                    if (it.getOrNull()?.statusCode == 200 && it.getOrNull()
                            ?.data?.document_verification == "VALID"
                    ) {
                        it.getOrNull()?.data?.let { data -> handleGstVerified(this, it.getOrNull()!!, data) }
                    }
                } else {
                    Log.e("GstVerification", "Failed: ${it.exceptionOrNull()?.message}")
                }

            }
        }

        enachOnboadingViewModel.sendAadhaarOTPResult.observe(viewLifecycleOwner) { result ->
            result as Result<AadharOtpSendOtpResponse>?
            result?.let {
                // refId is the first four characters of the trimmed Aadhaar text when the send
                // result arrives, e.g. "123456789012" gives "1234"; take(4) returns the whole text
                // when it is shorter.
                val refId =
                    binding.etAadharNumber.text.toString().trim().take(4)

                if (it.isSuccess) {
                    // error == 0 means the OTP was sent; any other value, including a missing
                    // response since null is not 0, shows the server's msg as a toast.
                    if (it.getOrNull()?.error == 0) {
                        // A new dialog is built for each successful send; its Save button goes to
                        // verifyAadhaarOtp, which closes it only when the OTP has six characters.
                        val dialog = Dialog(requireActivity())
                        val view = layoutInflater.inflate(R.layout.custom_send_otp, null)
                        val btnSave = view.findViewById<Button>(R.id.btnSave)
                        val pinView = view.findViewById<PinView>(R.id.pinView)
                        val ivClose = view.findViewById<ImageView>(R.id.btnCancel)

                        btnSave.setOnClickListener {
                            verifyAadhaarOtp(pinView, dialog, this, refId)
                        }
                        // The dialog can't be cancelled, so its cross is the way out when no OTP comes.
                        ivClose.setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.setContentView(view)
                        dialog.setCancelable(false)
                        dialog.show()
                    } else {
                        Toast.makeText(requireActivity(), it.getOrNull()?.msg, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    // A failed Result shows its exception message, or the fallback text when the
                    // exception has none.
                    it.exceptionOrNull()?.let { exception ->
                        Toast.makeText(
                            requireActivity(),
                            exception.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        enachOnboadingViewModel.aadhaarVerificationResult.observe(viewLifecycleOwner) { result ->
            result as Event<Result<AadharVerificationResponse>>
            // getContentIfNotHandled decides whether this delivery is acted on; when it returns
            // null the block is skipped.
            result.getContentIfNotHandled()?.let {
                if (it.isSuccess) {
                    // For Aadhaar, success is status == 1, unlike the error == 0 used for OTP
                    // sends.
                    if (it.getOrNull()?.status == 1) {
                        aadhaarVerified = true
                        // The JSON must be stored before the map below is built, because the map
                        // reads aadhaarDetailsJson.
                        val json = Gson().toJson(it.getOrNull())
                        aadhaarDetailsJson = json
                        // Locking the field and removing the button's listener keeps a verified
                        // number from being edited or sent again; validateAndSubmit relies on
                        // aadhaarVerified staying true for this text.
                        binding.etAadharNumber.isFocusable = false
                        binding.btnVerifyAadhar.apply {
                            visibility = View.GONE
                            setOnClickListener(null)
                            isClickable = false
                        }
                        binding.ivVerifyAadhar.visibility = View.VISIBLE
                        val aadhaar = binding.etAadharNumber.text.toString()

                        // Posted at once, apart from validateAndSubmit; the verified flag goes as
                        // the string "1".
                        val data = hashMapOf<String, String>(
                            "userId" to UserSession.getUSER_ID(),
                            "adhaar_no" to aadhaar,
                            "member_aadhar_details" to aadhaarDetailsJson,
                            "member_aadhar_verify" to "1"
                        )

                        enachOnboadingViewModel.updateVerificationData(data)
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            it.getOrNull()?.msg,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    it.exceptionOrNull()?.let { exception ->
                        Toast.makeText(
                            requireActivity(),
                            exception.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }
        }

        enachOnboadingViewModel.sendEmailOTPResult.observe(viewLifecycleOwner) { result ->
            result as Result<AadharOtpSendOtpResponse>?
            result?.let {
                if (it.isSuccess) {
                    if (it.getOrNull()?.error == 0) {
                        val dialog = Dialog(requireActivity())
                        val view = layoutInflater.inflate(R.layout.custom_send_otp, null)
                        val ivClose = view.findViewById<ImageView>(R.id.btnCancel)
                        val btnSave = view.findViewById<Button>(R.id.btnSave)
                        val pinView = view.findViewById<PinView>(R.id.pinView)
                        btnSave.setOnClickListener {
                            verifyEmailOtp(pinView, dialog, this)
                        }
                        ivClose.setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.setContentView(view)
                        dialog.setCancelable(false)
                        dialog.show()
                    } else {
                        Toast.makeText(requireActivity(), it.getOrNull()?.msg, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    it.exceptionOrNull()?.let { exception ->
                        Toast.makeText(
                            requireActivity(),
                            exception.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }
        }

        enachOnboadingViewModel.emailVerificationResult.observe(viewLifecycleOwner) { result ->
            result as Event<Result<AadharOtpSendOtpResponse>>
            result.getContentIfNotHandled()?.let {
                if (it.isSuccess) {
                    if (it.getOrNull()?.error == 0) {
                        // error == 0 here means the OTP matched; the same lock, hide and post
                        // steps as Aadhaar follow, but no response JSON is kept for e-mail.
                        emailVerified = true
                        binding.etEmail.isFocusable = false
                        binding.btnVerifyEmail.apply {
                            visibility = View.GONE
                            setOnClickListener(null)
                            isClickable = false
                        }
                        binding.ivVerifyEmail.visibility = View.VISIBLE
                        // The address recorded is the field text at this moment, untrimmed.
                        val emailId = binding.etEmail.text.toString()
                        val data = hashMapOf(
                            "userId" to UserSession.getUSER_ID(),
                            "email" to emailId,
                            "member_email_verify" to "1"
                        )
                        enachOnboadingViewModel.updateVerificationData(data)
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            it.getOrNull()?.msg,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    it.exceptionOrNull()?.let { exception ->
                        Toast.makeText(
                            requireActivity(),
                            exception.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }
        }

        enachOnboadingViewModel.enachBusinessType.observe(viewLifecycleOwner) { result ->
            result as Event<Result<EnachBusinessTypeListResponse>>
            result.getContentIfNotHandled()?.let {
                if (it.isSuccess) {
                    if (it.getOrNull()?.status == true) {
                        // The key of each data entry becomes one picker label; null data skips the
                        // dialog entirely.
                        val types = it.getOrNull()?.data?.map { it.key }

                        types?.toTypedArray()?.let { it1 ->
                            val builder = AlertDialog.Builder(requireContext())
                            builder.setTitle("Select Business Type")

                            // which is the index of the tapped row in the same array, so
                            // it1[which] is the chosen label written into the field.
                            builder.setItems(it1) { dialog, which ->
                                dialog.dismiss()
                                binding.etBusinessType.setText(it1[which])
                            }
                            builder.show()
                        }
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            "Failed to add KYC details !!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    enachOnboadingViewModel.uploadEnachKycMutable.value = null
                } else {
                    it.exceptionOrNull()?.let { exception ->
                        Toast.makeText(
                            requireActivity(),
                            exception.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }
        }

        enachOnboadingViewModel.uploadEnachKyc.observe(viewLifecycleOwner) { result ->
            result as Result<CreateEnachOnboardingResponse>?
            result?.let {
                if (it.isSuccess) {
                    // On status true the server message is shown, then DialogUtils.showFragment
                    // opens DocumentDetailsFragment in frameContainer with the current document
                    // values.
                    if (it.getOrNull()?.status == true) {
                        DialogUtils.showMessage(
                            requireActivity(),
                            it.getOrNull()?.message
                        )
                        DialogUtils.showFragment(
                            DocumentDetailsFragment(
                                adhaar_back,
                                adhaar_front,
                                check_doc,
                                gstin_doc,
                                pan_back,
                                pan_front,
                                retailer_image
                            ),
                            requireActivity().supportFragmentManager,
                            "documentDetailsFragment",
                            requireActivity().findViewById<View>(R.id.frameContainer)
                        )
                    } else {
                        // status false shows a fixed failure toast and does not open the document
                        // step.
                        Toast.makeText(
                            requireActivity(),
                            "Failed to add KYC details !!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    enachOnboadingViewModel.uploadEnachKycMutable.value = null
                } else {
                    it.exceptionOrNull()?.let { exception ->
                        Toast.makeText(
                            requireActivity(),
                            exception.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }
        }

        enachOnboadingViewModel.fetchEnachKyc.observe(viewLifecycleOwner) { result ->
            result as Result<EnashKycFetchDataResponse>?
            result?.let {
                if (it.isSuccess) {
                    if (it.getOrNull()?.status == true) {
                        // Each saved value replaces its field through setText; a null value leaves
                        // the field empty. Focusability and the verified flags are untouched, so
                        // fetched numbers still have to be verified before validateAndSubmit
                        // passes.
                        val personalDetails = it.getOrNull()?.data?.personalDetails
                        personalDetails?.let { it ->
                            binding.etName.setText(it.name)
                            binding.etEmail.setText(it.email)
                            binding.etFirmName.setText(it.firm_name)
                            binding.etBusinessType.setText(it.business_type)
                            binding.etFirmAddress.setText(it.firm_address)
                            binding.etMemberCity.setText(it.city)
                            binding.etMemberState.setText(it.state)
                            binding.etMemberPincode.setText(it.pincode)
                            binding.etAadharNumber.setText(it.aadhaar_no)
                            binding.etAccountNumber.setText(it.account_no)
                            binding.etIfscNumber.setText(it.ifsc_code)
                            binding.etGstNumber.setText(it.gst_no)
                            binding.etPanNumber.setText(it.pan_no)

                        }
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            "Failed to add KYC details !!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    it.exceptionOrNull()?.let { exception ->
                        Toast.makeText(
                            requireActivity(),
                            exception.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }
        }
    }

    /**
     * Fills three label/value pairs into fixed slots of dialog_gst_details. Cancel only dismisses;
     * Verify dismisses first and then runs onVerify. Because the dialog is not cancelable, back
     * presses and outside taps do not close it, so the two buttons are the only ways out.
     */
    private fun showGstDetailsDialog(
        title: String,
        label1: String,
        value1: String,
        label2: String,
        value2: String,
        label3: String,
        value3: String,
        onVerify: () -> Unit
    ) {
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_gst_details, null)

        // Bind data
        dialogView.findViewById<TextView>(R.id.tvTitle).text = title
        dialogView.findViewById<TextView>(R.id.tvLabel1).text = label1
        dialogView.findViewById<TextView>(R.id.tvValue1).text = value1
        dialogView.findViewById<TextView>(R.id.tvLabel2).text = label2
        dialogView.findViewById<TextView>(R.id.tvValue2).text = value2
        dialogView.findViewById<TextView>(R.id.tvLabel3).text = label3
        dialogView.findViewById<TextView>(R.id.tvValue3).text = value3

        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setCancelable(false)
            .create()

        // Actions
        dialogView.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }

        dialogView.findViewById<Button>(R.id.btnVerifyUpdate).setOnClickListener {
            dialog.dismiss()
            onVerify()
        }

        dialog.show()
    }

    fun openPdf(file: File) {
        // The authority must match the FileProvider declared for the app; getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths, and nothing
        // here catches that.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".provider",
            file
        )

        // The read grant lets the viewer app open the content URI without file access; NO_HISTORY
        // keeps the viewer off the back stack once the user leaves it.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }

        // Only the case where no app handles PDFs is caught; it becomes a toast.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "No PDF viewer found", Toast.LENGTH_SHORT).show()
        }
    }


    fun validateAndSubmit(){
        // Every check runs even after one fails, so all wrong fields show their errors at once;
        // isValid only ever changes from true to false.
        var isValid = true

        // Clear previous errors
        binding.etName.error = null
        // Clearing first makes errors from an earlier attempt disappear from fields that are now
        // right.
        binding.etPhoneCountryCode.error = null
        binding.etPhoneNumber.error = null
        binding.etAltPhoneCountryCode.error = null
        binding.etAltPhoneNumber.error = null
        binding.etEmail.error = null
        binding.etFirmName.error = null
        binding.etFirmAddress.error = null
        binding.etMemberCity.error = null
        binding.etMemberState.error = null
        binding.etMemberPincode.error = null
        binding.etBusinessType.error = null
        binding.etAadharNumber.error = null
        binding.etAccountNumber.error = null
        binding.etIfscNumber.error = null
        binding.etGstNumber.error = null
        binding.etPanNumber.error = null

        // Validate etName
        if (binding.etName.text.isNullOrBlank()) {
            binding.etName.error = "Name cannot be empty"
            isValid = false
        }

        // Validate Phone Country Code
        val phoneCountryCode = binding.etPhoneCountryCode.text.toString()
        val phoneNumber = binding.etPhoneNumber.text.toString()

        // Validate etPhoneCountryCode
        if (phoneCountryCode.isBlank()) {
            // Only the exact text "+91" passes; for example "91" or "+1" get the invalid-code
            // error.
            binding.etPhoneCountryCode.error = "Country code required"
            isValid = false
        } else if (!phoneCountryCode.equals("+91")) {
            binding.etPhoneCountryCode.error = "Invalid country code (e.g., +91)"
            isValid = false
        }

        // Validate etPhoneNumber
        if (phoneNumber.isBlank()) {
            // matches needs the whole text to be ten digits, with no trimming, so "98765 43210" or
            // a trailing space fails.
            binding.etPhoneNumber.error = "Phone number required"
            isValid = false
        } else if (!phoneNumber.matches(Regex("\\d{10}"))) {
            binding.etPhoneNumber.error = "Invalid phone number (10 digits)"
            isValid = false
        } else if (!phoneNumber.matches(Regex("\\d{10}"))) {
            binding.etPhoneNumber.error = "Invalid phone number (10 digits)"
            isValid = false
        }


        // Validate Alternate Phone Country Code
        val altPhoneCountryCode = binding.etAltPhoneCountryCode.text.toString()
        val altPhoneNumber = binding.etAltPhoneNumber.text.toString()
        // Validate etAltPhoneCountryCode and etAltPhoneNumber
        if (altPhoneCountryCode.isBlank() && altPhoneNumber.isBlank()) {
            // Both are empty, so no validation needed
        } else {
            if (altPhoneCountryCode.isBlank()) {
                binding.etAltPhoneCountryCode.error = "Country code required for alternate number"
                isValid = false
            } else if (!altPhoneCountryCode.equals("+91")) {
                binding.etAltPhoneCountryCode.error = "Invalid country code (e.g., +91)"
                isValid = false
            }
            if (altPhoneNumber.isBlank()) {
                binding.etAltPhoneNumber.error = "Alternate phone number required"
                isValid = false
            } else if (!altPhoneNumber.matches(Regex("\\d{10}"))) {
                binding.etAltPhoneNumber.error = "Invalid alternate phone number (10 digits)"
                isValid = false
            }
        }

        // Validate etEmail
        val email = binding.etEmail.text.toString()
        if (email.isBlank()) {
            binding.etEmail.error = "Email cannot be empty"
            isValid = false
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.etEmail.error = "Invalid email format"
            isValid = false
        }

        // Validate etFirmName
        if (binding.etFirmName.text.isNullOrBlank()) {
            binding.etFirmName.error = "Firm Name cannot be empty"
            isValid = false
        }

        // Validate etFirmAddress
        if (binding.etFirmAddress.text.isNullOrBlank()) {
            binding.etFirmAddress.error = "Firm Address cannot be empty"
            isValid = false
        }

        // Validate etMemberCity
        if (binding.etMemberCity.text.isNullOrBlank()) {
            binding.etMemberCity.error = "City cannot be empty"
            isValid = false
        }

        // Validate etMemberState
        if (binding.etMemberState.text.isNullOrBlank()) {
            binding.etMemberState.error = "State cannot be empty"
            isValid = false
        }

        // Validate etMemberPincode
        val pincode = binding.etMemberPincode.text.toString()
        // Exactly six digits and no trimming, so " 560001" with a leading space fails.
        if (pincode.isBlank()) {
            binding.etMemberPincode.error = "Pincode cannot be empty"
            isValid = false
        } else if (!pincode.matches(Regex("\\d{6}"))) {
            binding.etMemberPincode.error = "Invalid pincode (6 digits)"
            isValid = false
        }

        // Validate etBusinessType
        if (binding.etBusinessType.text.isNullOrBlank()) {
            binding.etBusinessType.error = "Business Type cannot be empty"
            isValid = false
        }

        // Validate etAadharNumber
        val aadharNumber = binding.etAadharNumber.text.toString()
        // The format is checked before verification, so a twelve-digit number that was never
        // verified gets "Unverified", while a malformed one shows only the format error.
        if (aadharNumber.isBlank()) {
            binding.etAadharNumber.error = "Aadhar Number cannot be empty"
            isValid = false
        } else if (!aadharNumber.matches(Regex("\\d{12}"))) {
            binding.etAadharNumber.error = "Invalid Aadhar number (12 digits)"
            isValid = false
        }else if(!aadhaarVerified){
            binding.etAadharNumber.error = "Unverified Aadhar number"
            isValid = false
        }

        // Validate etAccountNumber
        val accountNumber = binding.etAccountNumber.text.toString()
        if (accountNumber.isBlank()) {
            binding.etAccountNumber.error = "Account Number cannot be empty"
            isValid = false
        } else if (!accountNumber.matches(Regex("\\d+"))) {
            binding.etAccountNumber.error = "Invalid account number (numeric only)"
            isValid = false
        }

        // Validate etIfscNumber
        val ifscNumber = binding.etIfscNumber.text.toString()
        if (ifscNumber.isBlank()) {
            binding.etIfscNumber.error = "IFSC Number cannot be empty"
            isValid = false
        } else if (!ifscNumber.matches(Regex("[A-Z]{4}0[A-Z0-9]{6}"))) {
            binding.etIfscNumber.error = "Invalid IFSC format"
            isValid = false
        }

        // GST is optional, but a filled one must be valid and verified
        val gstNumber = binding.etGstNumber.text.toString().trim()
        if (gstNumber.isNotEmpty()) {
            // Fifteen characters: two digits, five capitals, four digits, a capital, a digit 1-9
            // or capital, a literal Z, then a capital or digit, e.g. "27ABCDE1234F1Z5". Only this
            // field is trimmed before checking.
            if (!gstNumber.matches(Regex("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$"))) {
                binding.etGstNumber.error = "Invalid GST Number format"
                isValid = false
            } else if (!gstVerified) {
                binding.etGstNumber.error = "Unverified GST number"
                isValid = false
            }
        } else {
            binding.etGstNumber.error = null
        }

        // Validate etPanNumber
        val panNumber = binding.etPanNumber.text.toString()
        if (panNumber.isBlank()) {
            binding.etPanNumber.error = "PAN Number cannot be empty"
            isValid = false
        } else if (!panNumber.matches(Regex("^[A-Z]{5}[0-9]{4}[A-Z]{1}$"))) {
            binding.etPanNumber.error = "Invalid PAN Number format (e.g., ABCDE1234F)"
            isValid = false
        }else if(!panVerified){
            binding.etPanNumber.error = "Unverified PAN number"
            isValid = false
        }

        // If all validations pass, collect data
        val primaryDetails = if (isValid) {
            // Values are read from the fields again, untrimmed, so the GST number sent may still
            // contain surrounding spaces that the check above ignored.
            PrimaryDetails(
                userId = UserSession.getUSER_ID(),
                name = binding.etName.text.toString(),
                phoneNumber = binding.etPhoneNumber.text.toString(),
                altPhoneNumber = binding.etAltPhoneNumber.text.toString(),
                email = binding.etEmail.text.toString(),
                firmName = binding.etFirmName.text.toString(),
                businessType = binding.etBusinessType.text.toString(),
                firmAddress = binding.etFirmAddress.text.toString(),
                city = binding.etMemberCity.text.toString(),
                state = binding.etMemberState.text.toString(),
                pincode = binding.etMemberPincode.text.toString(),
                panNumber = binding.etPanNumber.text.toString(),
                aadhaarNumber = binding.etAadharNumber.text.toString(),
                accountNumber = binding.etAccountNumber.text.toString(),
                ifscNumber = binding.etIfscNumber.text.toString(),
                gstNumber = binding.etGstNumber.text.toString(),
                panVerified = if(panVerified)"1" else "0",
                adhaarVerified = if(aadhaarVerified)"1" else "0",
                gstVerified = if(gstVerified)"1" else "0",
                emailVerified = if(emailVerified)"1" else "0",
                adhaarDetails = aadhaarDetailsJson,
                panDetails = panDetailsJson,
                gstDetails = gstDetailsJson
            )
        } else {
            null
        }

        if (primaryDetails != null) {
            // Statuses "1" and "3" update an existing record; any other status, including "0",
            // uploads a new one, whose answer the uploadEnachKyc observer handles.
            if(status == "1" || status == "3"){
                enachOnboadingViewModel.updateEnachKycPersonalDetails(primaryDetails)
            }else{
                enachOnboadingViewModel.uploadEnachKYCPersonalDetails(primaryDetails)
            }
            // Handle the validated data
            Log.d("PrimaryDetails", "Collected Data: $primaryDetails")
        } else {
            // Optionally, show a general error message
            Toast.makeText(requireActivity(), "Please correct the highlighted errors.",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * These functions take the fragment explicitly and run inside with(fragment), so they read and
     * write its private fields and binding as members would; the fragment's view must exist when
     * they are called.
     */
    companion object {
        /** The PAN checked out: the field locks, the name fills in and the verification is recorded. */
        fun handlePanVerified(fragment: PersonalDetailsFragment, response: PanVerificationResponse, cardData: CardData, pan: String) {
            with(fragment) {
                // The whole response is serialized and stored before the map below reads
                // panDetailsJson.
                val json = Gson().toJson(response)
                panDetailsJson = json
                panVerified = true
                binding.etPanNumber.isFocusable = false
                // registered_name replaces the typed name only when it is non-null; the name sent
                // below is read back from the field, so it is either that registered name or the
                // user's own entry.
                cardData.registered_name?.let {
                    binding.etName.setText(it)
                }
                binding.btnVerifyPan.apply {
                    visibility = View.GONE
                    setOnClickListener(null)
                    isClickable = false
                }
                binding.ivVerifyPan.visibility = View.VISIBLE
                val name = binding.etName.text.toString()
                val data = hashMapOf(
                    "userId" to UserSession.getUSER_ID(),
                    "name" to name,
                    "member_pan_details" to panDetailsJson,
                    "pan_no" to pan,
                    "member_pan_verify" to "1"
                )
                // Posted as soon as the PAN is verified, apart from validateAndSubmit.
                enachOnboadingViewModel.updateVerificationData(data)
            }
        }

        /** The GSTIN checked out: the firm's name and address fill in and the verification is recorded. */
        fun handleGstVerified(fragment: PersonalDetailsFragment, response: GstVerificationResponse, gstData: GstData) {
            with(fragment) {
                gstVerified = true
                val json = Gson().toJson(response)
                gstDetailsJson = json
                // Locking the field keeps the verified GSTIN fixed; validateAndSubmit relies on
                // gstVerified matching this text.
                binding.etGstNumber.isFocusable = false
                gstData.let {

                    // Read as typed, without trimming, and sent as gstin_no.
                    val gstNumber = binding.etGstNumber.text.toString()

                    // Each returned value fills its field only when non-null, but the map below
                    // sends the raw values, which may be null; hence the String? value type.
                    it.legal_name_of_business?.let {
                        binding.etFirmName.setText(it)
                    }

                    it.principal_place_address?.let {
                        binding.etFirmAddress.setText(it)
                    }

                    binding.btnVerifyGst.apply {
                        visibility = View.GONE
                        setOnClickListener(null)
                        isClickable = false
                    }
                    binding.ivVerifyGst.visibility = View.VISIBLE
                    val data = hashMapOf<String, String?>(
                        "userId" to UserSession.getUSER_ID(),
                        "gstin_no" to gstNumber,
                        "firm_name" to it.legal_name_of_business,
                        "member_firm_address" to it.principal_place_address,
                        "member_gst_verify" to "1",
                        "member_gst_details" to gstDetailsJson
                    )

                    enachOnboadingViewModel.updateVerificationData(data)
                }
            }
        }

        /** The OTP dialog's button for the Aadhaar number; refId is its first four digits. */
        fun verifyAadhaarOtp(pinView: PinView, dialog: Dialog, fragment: PersonalDetailsFragment, refId: String) {
            with(fragment) {
                // Only the length is checked, so any six characters pass; e.g. "12345" shows the
                // toast and leaves the dialog open for another try.
                val otp = pinView?.text?.toString()?.trim()

                if (otp.isNullOrEmpty()) {
                    Toast.makeText(
                        requireActivity(),
                        "Please enter six digit OTP !!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (otp.length == 6) {
                    // The dialog is closed before the request goes out; aadhaarVerificationResult
                    // reports the outcome, and since each dialog is built from a send result,
                    // another try means tapping Verify again for a new OTP.
                    dialog.dismiss()

                    val aadhaar = binding.etAadharNumber.text.toString().trim()
                    // A fresh random id for each submission; the inclusive range always yields
                    // exactly nine digits.
                    val partnerRequestId = (100000000..999999999).random().toString()
                    val requestData: HashMap<String, String> = HashMap()

                    // refId comes from the moment the OTP was sent, not from the field now.
                    requestData["ref_id"] = refId
                    requestData["otp"] = otp
                    requestData["aadhaar_no"] = aadhaar
                    requestData["partner_request_id"] = partnerRequestId
                    enachOnboadingViewModel.aadharVerificationRequest(requestData)
                } else {
                    Toast.makeText(
                        requireActivity(),
                        "Please enter six digit OTP !!",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@with
                }

            }
        }

        /** The OTP dialog's button for the e-mail address. */
        fun verifyEmailOtp(pinView: PinView, dialog: Dialog, fragment: PersonalDetailsFragment) {
            with(fragment) {
                val otp = pinView?.text?.toString()?.trim()

                // Same rule as for Aadhaar: an empty pin or one of any length but six shows the
                // toast and keeps the dialog open.
                if (otp.isNullOrEmpty()) {
                    Toast.makeText(
                        requireActivity(),
                        "Please enter six digit OTP !!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (otp.length == 6) {
                    dialog.dismiss()
                    // The address is read from the field at submit time, trimmed; the
                    // emailVerificationResult observer handles the answer.
                    val email = binding.etEmail.text.toString().trim()
                    val requestData: HashMap<String, String> = HashMap()
                    requestData["mail_id"] = email
                    requestData["otp"] = otp

                    //on button pressed event
                    enachOnboadingViewModel.emailVerificationRequest(requestData)

                } else {
                    Toast.makeText(
                        requireActivity(),
                        "Please enter six digit OTP !!",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@with
                }
            }
        }
    }
}
