/*
 * Collects a customer's details and mandate schedule in a form, checks them, and sends an
 * AddCustomerEnachRequest through CreateEnachViewModel. onViewCreated wires the clicks and, when a
 * network is connected, asks the view model for the retailer's status. It also observes the view
 * model's loading flag and its three result streams, passing each result to
 * CreateEnachResultHandler with its own kind number. When a deviceId is given, the name, phone and
 * email come from the constructor and the date and EMI fields start hidden, and the Add button
 * shows them again. submitEnach reads the fields' visibility, so what it checks and sends follows
 * that visible state.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bds.retailer.R
import com.brivatro.retailer.data.model.AddCustomerEnachRequest
import com.brivatro.retailer.ui.ViewModelFactory
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.CreateEnachViewModel
import databinding.FragmentCreateEnachBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import utils.textValue

/**
 * deviceId picks the mode. Null or empty means a new mandate whose dates and EMI amount are typed
 * in; any other value means prefilled customer fields and a request carrying that device.
 */
class CreateEnachFragment(
    val deviceId: String?,
    val imie: String?,
    val name: String?,
    val email: String?,
    val phone: String?,
    val fromDeviceDetail: Boolean,
    val status: String = "false",
    val installmentAmount: String,
    private val chargesDeductible: Boolean
) : Fragment() {

    /**
     * Assigned in onCreateView, so any use before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCreateEnachBinding
    private val createEnachViewModel: CreateEnachViewModel by viewModels { ViewModelFactory() }
    var calendar: Calendar? = null
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Holds the last date picked from either picker, in the same yyyy-MM-dd text written into that
     * field.
     */
    var selectedDate: String? = null
    /**
     * The frequency picker (ChoiceClickListener2 kind 0) puts the chosen frequency's key here.
     */
    var customerId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root's layout params are not taken from container.
        binding = FragmentCreateEnachBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered in onViewCreated, and every result is forwarded to DocumentFragmentCallback
        // with this fragment and kind 4.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { DocumentFragmentCallback(this, 4).onActivityResult(it) }

        // The escape is the rupee sign, so an installmentAmount of "1500" shows "Final
        // Installment: ₹1500".
        binding.tvFinalInstallmentInfo.text = "Final Installment: \u20b9$installmentAmount"
        // The skip link submits the form, and it is hidden when opened from device detail.
        binding.tvSkip.visibility = if (fromDeviceDetail) View.GONE else View.VISIBLE

        // Existing device: customer details are prefilled and the schedule fields are hidden
        if (deviceId != null && !deviceId.equals("")) {
            binding.etCustomerName.setText(name)
            // Turning off focus keeps the prefilled value from being edited by typing.
            binding.etCustomerName.isFocusable = false

            binding.etMobileNumber.setText(phone)
            binding.etMobileNumber.isFocusable = false

            binding.etCustomerEmail.setText(email)

            binding.etCustomerName.setText(name)
            binding.etCustomerName.isFocusable = false

            binding.tvStartDateTitle.visibility = View.GONE
            binding.tvEndDateTitle.visibility = View.GONE
            binding.etStartDate.visibility = View.GONE
            binding.etEndDate.visibility = View.GONE
            binding.tvEmiAmount.visibility = View.GONE
            binding.etEmiAmount.visibility = View.GONE

            // Replaces any earlier listener on the checkbox with one that ignores changes;
            // submitEnach still reads isChecked.
            binding.cbDeductCharges.setOnCheckedChangeListener { _, _ -> }
        }


        // Tied to the view lifecycle, so the callback is dropped when the view is destroyed and
        // back then pops this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.popBackStack()

                }
            })
        binding.tvSkip.setOnClickListener { submitEnach() }
        binding.etFrequency.setOnClickListener {
            fetchFrequencyList()
        }

        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = connectivityManager.activeNetworkInfo
        // The status request is skipped when there is no active network, so enachStatusResult then
        // gets no new value from here.
        if (netInfo != null && netInfo.isConnectedOrConnecting) {
            createEnachViewModel.retailerEnachStatus(UserSession.USER_ID)
        }

        // Shows the date and EMI fields hidden in prefilled mode, which makes submitEnach start
        // checking them.
        binding.btnAddEnach.setOnClickListener {
            binding.tvEndDateTitle.visibility = View.VISIBLE
            binding.etStartDate.visibility = View.VISIBLE
            binding.etEndDate.visibility = View.VISIBLE
            binding.tvEmiAmount.visibility = View.VISIBLE
            binding.etEmiAmount.visibility = View.VISIBLE

        }
        binding.etStartDate.setOnClickListener {
            showDatePickerDialog(binding.etStartDate)
        }

        binding.etEndDate.setOnClickListener {
            showDatePickerDialog(binding.etEndDate)
        }
        // One flag drives the card, the spinner and the label together, so they show and hide as a
        // unit.
        createEnachViewModel.loadingLive.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                binding.progressCard.visibility = View.VISIBLE
                binding.progressBar.visibility = View.VISIBLE
                binding.loadingText.visibility = View.VISIBLE
            } else {
                binding.progressCard.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.loadingText.visibility = View.GONE
            }
        }
        createEnachViewModel.enachStatusResult.observe(viewLifecycleOwner) { response ->
            CreateEnachResultHandler(1, this).invoke(response)
        }

        createEnachViewModel.createEnachResult.observe(viewLifecycleOwner) { response ->
            CreateEnachResultHandler(2, this).invoke(response)
        }

        createEnachViewModel.frequencyResult.observe(viewLifecycleOwner) { response ->
            CreateEnachResultHandler(3, this).invoke(response)
        }
    }

    fun fetchFrequencyList() {
        createEnachViewModel.getFrequencyList()
    }

    /**
     * The checks run in order and stop at the first failure, setting the error on that field only.
     * For example, an empty name leaves the phone unchecked.
     */
    private fun submitEnach() {
        val name = binding.etCustomerName.textValue()
        val phone = binding.etMobileNumber.textValue()
        val email = binding.etCustomerEmail.textValue()
        val purpose = binding.etPurpose.textValue()
        val frequency = binding.etFrequency.textValue()
        val startDate = binding.etStartDate.text.toString()
        val endDate = binding.etEndDate.text.toString()
        val emiAmount = binding.etEmiAmount.text.toString()

        if (name.isEmpty()) {
            binding.etCustomerName.error = "Enter name"; return
        }
        // Only the length is tested, so "98765" fails and any ten characters pass.
        if (phone.length != 10) {
            binding.etMobileNumber.error = "Enter valid 10-digit phone"; return
        }
        if (email.isEmpty()) {
            binding.etCustomerEmail.error = "Enter email"; return
        }
        if (purpose.isEmpty()) {
            binding.etPurpose.error = "Enter purpose"; return
        }
        if (frequency.isEmpty()) {
            binding.etFrequency.error = "Select frequency"; return
        }

        // The date and EMI checks apply only while those fields are visible. In prefilled mode
        // they are hidden, so empty values pass.
        if (binding.etStartDate.visibility == View.VISIBLE && startDate.isEmpty()) {
            binding.etStartDate.error = "Select start date"; return
        }
        if (binding.etEndDate.visibility == View.VISIBLE && endDate.isEmpty()) {
            binding.etEndDate.error = "Select end date"; return
        }
        if (binding.etEmiAmount.visibility == View.VISIBLE && emiAmount.isEmpty()) {
            binding.etEmiAmount.error = "Enter EMI amount"; return
        }
        if (binding.etEmiAmount.visibility == View.VISIBLE) {
            // Only text that parses to zero is stopped here, for example "0" or "000".
            val amount = emiAmount.toLongOrNull()
            if (amount != null && amount == 0L) {
                binding.etEmiAmount.error = "Amount must be greater than 0"
                return
            }
        }

        // Normalizes a null deviceId to an empty string for the request.
        val device = if (deviceId.isNullOrEmpty()) "" else deviceId

        // With a device the EMI amount is sent as null and both dates as empty strings, whatever
        // the hidden fields hold.
        val emiAmtValue = if ((deviceId.isNullOrEmpty())) binding.etEmiAmount.textValue() else null

        val chargesDeduct = binding.cbDeductCharges.isChecked
        // A checked box sends "1" and an unchecked one sends "2".
        val chargesEmi = if (chargesDeduct) "1" else "2"

        val requestData = AddCustomerEnachRequest(
            deviceId = device,
            address = "",
            customerEmail = email,
            customerPhone = phone,
            nameOfCustomer = name,
            startDate = if (deviceId.isNullOrEmpty()) startDate else "",
            endDate = if (deviceId.isNullOrEmpty()) endDate else "",
            customerId = customerId,
            emiAmount = emiAmtValue,
            payoutPurpose = purpose,
            chargesDeducted = chargesEmi,
            redirectUrl = "https://partner.example?consumerId="
        )
        // The outcome arrives through createEnachResult, which is observed in onViewCreated.
        createEnachViewModel.addEnachData(requestData)
    }

    private fun showDatePickerDialog(editText: EditText) {
        val datePicker =
            com.google.android.material.datepicker.MaterialDatePicker.Builder.datePicker()
                .setTitleText("Select a date")
                .build()

        // The picker returns the chosen day's UTC midnight in millis. Formatting it in a zone such
        // as UTC-5 would show the previous day, so the formatter is set to UTC.
        datePicker.addOnPositiveButtonClickListener { selectedDateMillis ->
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // The picker gives the picked day's midnight in UTC, so it is read in UTC.
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            editText.setText(dateFormat.format(selectedDateMillis))
            selectedDate = dateFormat.format(selectedDateMillis)
        }

        // Shown on childFragmentManager, so the picker belongs to this fragment.
        datePicker.show(childFragmentManager, "DatePicker")
    }

    /**
     * Shows a rounded, untitled alert that stays open when the user touches outside it. Pressing
     * OK closes it and goes back.
     */
    fun showAlertDialog(
        context: Context,
        header: String,
        message: String
    ) {

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.item_alert_dialouge)
        val window = dialog.window
        if (window != null) window.setBackgroundDrawable(
            context.resources.getDrawable(R.drawable.d_round_corner_white_bkg)
        )
        dialog.setCanceledOnTouchOutside(false)

        // The non-null assertions throw if item_alert_dialouge lacks any of these three ids.
        val header_txt = dialog.findViewById<TextView>(R.id.header_txt)!!
        val alert_msg_txt = dialog.findViewById<TextView>(R.id.alert_msg_txt)!!
        val ok_btn = dialog.findViewById<Button>(R.id.ok_btn)!!

        header_txt.text = header
        alert_msg_txt.text = message

        ok_btn.setOnClickListener {
            dialog.dismiss()
            // Sends a back press through the activity's dispatcher. While this view is alive, the
            // callback registered in onViewCreated handles it and pops the back stack.
            requireActivity().onBackPressed()
        }

        dialog.show()
    }

}
