/*
 * Collects the EMI financing details for one device, checks them and sends them to AddEmiViewModel
 * as an add or an update request. onViewCreated wires up the form. Tapping the finance type loads
 * a bank list. Choosing a duration, or editing price, down payment, other charges or interest,
 * runs calculateCardTotal, which fills in rest amount, monthly EMI and total EMI. When deviceItem
 * carries customer_emi_detail, the form is prefilled and submitEmi sends an update. LiveData from
 * the view model drives the progress card and, through AddEmiResultHandler, the bank lists, the
 * save result and the e-NACH status.
 */
package com.brivatro.retailer.ui.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bds.retailer.R
import com.bds.retailer.databinding.FragmentAddEmiBinding
import com.brivatro.retailer.data.model.AddEmiRequest
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.ui.ViewModelFactory
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.AddEmiViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

/**
 * All inputs come in through the constructor. A deviceItem whose customer_emi_detail is non-null
 * switches the screen to update mode. fromDeviceDetail only decides whether the Skip link is
 * shown.
 */
class AddEmiFragment(
    val deviceId: String,
    val type: String,
    val imei: String,
    val name: String,
    val email: String,
    val phone: String,
    val deviceItem: DeviceItem?,
    val isEditable: Boolean,
    val fromDeviceDetail: Boolean
) : Fragment() {

    /**
     * The view model is scoped to this fragment and built by ViewModelFactory. Its LiveData is
     * observed with viewLifecycleOwner, so the observers stop when the view is destroyed.
     */
    private val homeViewModel: AddEmiViewModel by viewModels {
        ViewModelFactory()
    }

    /**
     * Assigned in onCreateView. Any access before that, such as from a constructor or an early
     * listener, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAddEmiBinding

    /**
     * Starts as null and is copied from the saved EMI in update mode. submitEmi sends whatever
     * value it holds at submit time, null included.
     */
    var bankId: Int? = null
    /**
     * Holds the chosen number of months, or 0 until a duration is picked or prefilled. It is sent
     * as a string, so an unset duration goes out as "0".
     */
    var emiDuration: Int = 0
    /**
     * Recomputed on every submit: "1" when the offline-lock checkbox is ticked, otherwise "2". It
     * is only used for new EMIs, because updates resend the saved flag.
     */
    private var autoOfflineLock = "2"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated first and then bound, so binding.root is the same view that is
        // returned to the fragment manager.
        val view = layoutInflater.inflate(R.layout.fragment_add_emi, container, false)
        binding = FragmentAddEmiBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to the view lifecycle. While this screen is shown, Back opens the
        // reseller screen through Constant.openReseller instead of popping the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            Constant.openReseller(requireContext())
        }
        // Each tap requests the bank list again. The list comes back through the financeBankResult
        // or financeLokSizBankResult observer.
        binding.etFinanceType.setOnClickListener {
            loadFinanceBanks()
        }
        binding.etFinanceType.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // This runs for every text change, including the setText calls in the prefill below.
            // Both comparisons are exact and case-sensitive after trimming.
            override fun afterTextChanged(editable: Editable) {
                if (editable.trim().toString() == "Others") {
                    binding.tvOtherBankName.visibility = View.VISIBLE
                    binding.etOtherFinanceDetails.visibility = View.VISIBLE
                } else {
                    binding.tvOtherBankName.visibility = View.GONE
                    binding.etOtherFinanceDetails.visibility = View.GONE
                }
                if (editable.trim().toString() == "Enach Finance") {
                    // Setting the down payment fires its watcher, which reruns calculateCardTotal
                    // once that watcher is registered.
                    binding.etDownPaymentAmount.setText("0")
                }
            }
        })
        binding.etDueDate.setOnClickListener {
            val calender = Calendar.getInstance()
            val finalDate = Calendar.getInstance()
            val datePickerDialog = DatePickerDialog(
                requireActivity(), { _, year, month, _ ->
                    calender[Calendar.YEAR] = year
                    calender[Calendar.MONTH] = month
                    finalDate[Calendar.DATE] = calender[Calendar.DATE]
                    finalDate[Calendar.MONTH] = calender[Calendar.MONTH]
                    finalDate[Calendar.YEAR] = calender[Calendar.YEAR]
                    val myFormat = "yyyy-MM-dd"
                    val sdf = SimpleDateFormat(myFormat, Locale.US)
                    binding.etDueDate.setText(sdf.format(finalDate.time))
                }, calender[Calendar.YEAR], calender[Calendar.MONTH],
                calender[Calendar.DATE]
            )
            datePickerDialog.show()
        }
        // AddEmiClickListener 1 takes over the due date: its picker opens seven days ahead, allows no sooner day and
        // keeps the day picked.
        binding.etDueDate.setOnClickListener(AddEmiClickListener(this, 1))
        // The picked month count is stored first. Then the field text is set to "<n> Month", which
        // calculateCardTotal later parses back by reading up to the first space.
        binding.etEMIDuration.setOnClickListener {
            emiDurationDialog { emi: Int ->
                emiDuration = emi
                binding.etEMIDuration.setText("$emiDuration Month")
                calculateCardTotal()
            }.show()
        }
        // Skip is shown only when the screen was not opened from device detail. Both paths of Skip
        // lead to Constant.openReseller.
        binding.tvSkip.visibility = if (fromDeviceDetail.not()) View.VISIBLE else View.GONE
        // Only a non-null deviceItem changes the titles. The fields are prefilled only when it
        // also has customer_emi_detail.
        if (deviceItem != null) {
            binding.title.text = "Update EMI"
            binding.tvPageTitle.text = "Update EMI"
            if (deviceItem.customer_emi_detail != null) {
                bankId = deviceItem.customer_emi_detail.customer_finance_bank_id
                binding.llEnachConsent.visibility = View.GONE
                binding.etLoanNumber.setText(deviceItem.customer_emi_detail.loan_number)
                // The finance type is set before the down payment. If the saved type is "Enach
                // Finance", the watcher writes "0" and the saved down payment at the next steps
                // then overwrites it. The calculation watchers are registered further down, so
                // none of these setText calls recalculate the saved amounts.
                binding.etFinanceType.setText(deviceItem.customer_emi_detail.customer_finance_type)
                binding.etTotalAmount.setText(deviceItem.customer_emi_detail.customer_mobile_total_amount)
                binding.etAadhar.setText(deviceItem.customer_emi_detail.customer_adhaar_no)
                binding.etEMIAmount.setText(deviceItem.customer_emi_detail.customer_emi_amount)
                binding.etDueDate.setText(deviceItem.customer_emi_detail.customer_emi_due_date)
                binding.etOtherCharges.setText(deviceItem.customer_emi_detail.otherCharges)
                // The saved duration must be non-null here, because !! throws otherwise. The value
                // is copied into emiDuration so that an update resends it even if the duration is
                // never re-picked.
                emiDuration = deviceItem.customer_emi_detail.customer_emi_duration!!
                binding.etEMIDuration.setText("$emiDuration Month")
                binding.etBank.setText(deviceItem.customer_emi_detail.customer_finance_bank)
                binding.etDownPaymentAmount.setText(deviceItem.customer_emi_detail.customer_mobile_down_payment)
                binding.etInterestRate.setText(deviceItem.customer_emi_detail.customer_mobile_interest_rate)
                binding.etModel.setText(deviceItem.customer_emi_detail.customer_mobile_model)
                binding.etRestAmount.setText(deviceItem.customer_emi_detail.customer_mobile_rest_amount)
                binding.etTotalAmount.setText(deviceItem.customer_emi_detail.customer_mobile_total_amount)
                binding.etPan.setText(deviceItem.customer_emi_detail.customer_pan_no)
                binding.etPincode.setText(deviceItem.customer_emi_detail.customer_pincode)
                binding.etTotalEMIAmount.setText(deviceItem.customer_emi_detail.customer_total_emi_amount)
                binding.etBrand.setText(deviceItem.customer_emi_detail.brand)
                // Both consent sections are hidden when editing. For offline lock this matches
                // submitEmi, which sends the saved isAutoOfflineLock and ignores the checkbox on
                // updates.
                binding.llOfflineConsent.visibility = View.GONE
                // A non-empty saved other-finance name forces the type field to "Others". Through
                // the watcher, this also keeps the other-bank fields visible.
                if (deviceItem.customer_emi_detail.customer_other_finance_type != null &&
                    deviceItem.customer_emi_detail.customer_other_finance_type!!.isNotEmpty()
                ) {
                    binding.etOtherFinanceDetails.visibility = View.VISIBLE
                    binding.tvOtherBankName.visibility = View.VISIBLE
                    binding.etOtherFinanceDetails.setText(deviceItem.customer_emi_detail.customer_other_finance_type)
                    binding.etFinanceType.setText("Others")
                }
            }
        }
        binding.tvSkip.setOnClickListener {
            Constant.openReseller(requireActivity())
        }
        // The button only starts validation. The server response arrives later through
        // addEmiResult.
        binding.btnAddDevice.setOnClickListener {
            submitEmi()
        }

        // The e-NACH status is requested only when a network is active or connecting at view
        // creation. With no network, no request is made and enachStatusResult gets no new value
        // from here.
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
            homeViewModel.checkEnachStatus(UserSession.USER_ID)
        }

        // The progress card is shown only when loadingState is exactly true. Both false and null
        // hide it.
        homeViewModel.loadingState.observe(viewLifecycleOwner, FunctionObserverTwo {
            if (it == true) {
                binding.progressCard.visibility = View.VISIBLE
            } else {
                binding.progressCard.visibility = View.GONE
            }
        })
        // The bank pickers, the saved EMI and the e-NACH status are handled by AddEmiResultHandler.
        homeViewModel.financeBankResult.observe(viewLifecycleOwner) { AddEmiResultHandler(this, 5).invoke(it) }
        // Both bank-list results go to the same handler class and differ only in the mode number.
        // Which one arrives depends on the loadFinanceBanks branch.
        homeViewModel.financeLokSizBankResult.observe(viewLifecycleOwner) { AddEmiResultHandler(this, 0).invoke(it) }
        // The saved EMI and the e-NACH status come as Events; the handler takes their Result.
        homeViewModel.addEmiResult.observe(viewLifecycleOwner) { (it as Event<*>).contentIfNotHandled?.let(AddEmiResultHandler(this, 1)) }
        homeViewModel.enachStatusResult.observe(viewLifecycleOwner) { (it as Event<*>).contentIfNotHandled?.let(AddEmiResultHandler(this, 3)) }
        // These five watchers all funnel into calculateCardTotal, so any edit to an input
        // recomputes all three derived fields together.
        binding.etTotalAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                calculateCardTotal()
            }
        })
        binding.etDownPaymentAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                calculateCardTotal()
            }
        })
        binding.etOtherCharges.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                calculateCardTotal()
            }
        })
        binding.etEMIDuration.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                calculateCardTotal()
            }
        })
        binding.etInterestRate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                calculateCardTotal()
            }
        })
    }


    /**
     * Called on every finance-type tap. The type constructor argument is compared as a string, so
     * only exactly "4" selects the alternate list.
     */
    fun loadFinanceBanks() {
        // Type "4" uses the LokSiz bank list
        if (type == "4") {
            homeViewModel.getLokSizBankFinanceList()
        } else {
            homeViewModel.getBankFinanceList()
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure. That field gets an error message
     * and focus, and nothing is sent until the user submits again.
     */
    fun submitEmi() {
        // Aadhaar, PAN, pincode, bank and other-bank name are not in this list, so they may be
        // blank. Whitespace-only text counts as empty because of the trim.
        val fields = listOf(
            Pair(binding.etLoanNumber, "Loan Number"),
            Pair(binding.etFinanceType, "Finance Type"),
            Pair(binding.etTotalAmount, "Total Amount"),
            Pair(binding.etDownPaymentAmount, "Down Payment Amount"),
            Pair(binding.etRestAmount, "Rest Amount"),
            Pair(binding.etEMIDuration, "EMI Duration"),
            Pair(binding.etInterestRate, "Interest Rate"),
            Pair(binding.etTotalEMIAmount, "Total EMI Amount"),
            Pair(binding.etEMIAmount, "EMI Per Month"),
            Pair(binding.etDueDate, "Due Date"),
            Pair(binding.etBrand, "Device Brand"),
            Pair(binding.etModel, "Device Model"),
            Pair(binding.etOtherCharges, "Others charges")
        )

        for ((editText, fieldName) in fields) {
            if (editText.text.toString().trim().isEmpty()) {
                editText.error = "$fieldName is required"
                editText.requestFocus()
                return
            }
        }

        // This check is case-insensitive, unlike the "Others" comparisons in the watcher and in
        // otherBankName.
        if (binding.etFinanceType.text.trim().toString().equals("others", ignoreCase = true)) {
            if (binding.etOtherFinanceDetails.text.trim().toString().isEmpty()) {
                binding.etOtherFinanceDetails.error = "Enter other bank name"
                binding.etOtherFinanceDetails.requestFocus()
                return
            }
        }

        if (binding.etDueDate.text.toString().isEmpty()) {
            binding.etDueDate.error = "Enter date in yyyy-MM-dd format"
            binding.etDueDate.requestFocus()
            return
        }

        // Values that do not parse become null, and the comparison is then skipped. For example,
        // total "10000" with down payment "12000" fails with an error, but a total of "10,000"
        // skips the check.
        val totalAmount = binding.etTotalAmount.text.toString().toDoubleOrNull()
        val downPaymentAmount =
            binding.etDownPaymentAmount.text.toString().toDoubleOrNull()

        if (totalAmount != null && downPaymentAmount != null && downPaymentAmount > totalAmount) {
            binding.etDownPaymentAmount.error =
                "Down payment cannot be greater than product price!"
            binding.etDownPaymentAmount.requestFocus()
            return
        }

        // Read just before building the request, so the checkbox state at submit time is what
        // counts for a new EMI.
        autoOfflineLock = if (binding.cbAddOfflineLock.isChecked) "1" else "2"

        // Every text field is trimmed. customerEmiDetailsId is null for a new EMI and carries the
        // saved id for an update. deviceId must be a numeric string, because toLong throws
        // NumberFormatException otherwise.
        val addEmiRequest = AddEmiRequest(
            loanNumber = binding.etLoanNumber.text.toString().trim(),
            customerEmiDetailsId = deviceItem?.customer_emi_detail?.customeremiId,
            bankId = bankId,
            customerAdhaar = binding.etAadhar.text.toString().trim(),
            customerEMIAmount = binding.etEMIAmount.text.toString().trim(),
            customerEMIDueDate = binding.etDueDate.text.toString().trim(),
            customerEMIDuration = emiDuration.toString(),
            customerFinanceBank = binding.etBank.text.toString().trim(),
            customerFinanceType = binding.etFinanceType.text.toString().trim(),
            customerMobileDownPayment = binding.etDownPaymentAmount.text.toString().trim(),
            customerMobileInterestRate = binding.etInterestRate.text.toString().trim(),
            customerMobileModel = binding.etModel.text.toString().trim(),
            customerMobileRestAmount = binding.etRestAmount.text.toString().trim(),
            customerMobileTotalAmount = binding.etTotalAmount.text.toString().trim(),
            customerPan = binding.etPan.text.toString().trim(),
            customerPincode = binding.etPincode.text.toString().trim(),
            customerTotalEMIAmount = binding.etTotalEMIAmount.text.toString().trim(),
            deviceId = deviceId.toLong(),
            otherCharges = binding.etOtherCharges.text.toString().trim(),
            brand = binding.etBrand.text.toString().trim(),
            enableOfflineLock = if (deviceItem?.customer_emi_detail != null) {
                deviceItem.customer_emi_detail.isAutoOfflineLock
            } else autoOfflineLock,
            otherBankName = if (binding.etFinanceType.text.trim().toString() == "Others")
                binding.etOtherFinanceDetails.text.trim()
                    .toString() else "",
            isMDv = if (binding.etFinanceType.text.trim()
                    .toString() == "MDV Finance"
            ) "1" else null
        )

        // The request goes to add or update based on the same customer_emi_detail check that drove
        // the prefill, so a prefilled form always updates.
        if (deviceItem?.customer_emi_detail == null) {
            homeViewModel.addEmiDetails(addEmiRequest)
        } else {
            homeViewModel.updateEmiDetails(addEmiRequest)
        }
    }

    /**
     * Fills rest amount, EMI per month and total EMI from the other inputs. The formula depends on
     * whether the finance type is exactly "MDV Finance" (compared without trimming). If there is
     * no usable price or no month count, all three outputs are cleared instead.
     */
    private fun calculateCardTotal() {
        if (binding.etFinanceType.text.toString() == "MDV Finance"){
            val totalAmountText = binding.etTotalAmount.text.toString().toDoubleOrNull()
            val otherChargeText = binding.etOtherCharges.text.toString().toDoubleOrNull()
            val downPayment = binding.etDownPaymentAmount.text.toString().toDoubleOrNull()
            // Reads the number before the first space, so "6 Month" gives 6. A text with no space
            // leaves the duration at 0, which clears the outputs.
            val durationStr = binding.etEMIDuration.text.toString().trim()
            val firstSpaceIndex = durationStr.indexOf(' ')
            var duration: String? = null
            if (firstSpaceIndex != -1) {
                duration = durationStr.substring(0, firstSpaceIndex).trim()
            }
            var duration1 = 0
            if (duration != null && duration.isNotEmpty()) {
                duration1 = duration.toInt()
            }
            // Here a missing interest rate counts as 0. In the other branch, a missing rate clears
            // the outputs instead.
            val interestRate = binding.etInterestRate.text.toString().toDoubleOrNull() ?: 0.0
            if (totalAmountText == null || totalAmountText <= 0.0 || duration1 == 0) {
                binding.etRestAmount.text = null
                binding.etEMIAmount.text = null
                binding.etTotalEMIAmount.text = null
                return
            }

            // The MDV rest amount adds other charges. Example: price 10000, charges 500, down
            // payment 2000 gives 8500. Over 6 months the EMI is 8500/6 = 1416.67, shown truncated
            // as "1416".
            val restAmount = (totalAmountText ?: 0.0) + (otherChargeText ?: 0.0) - (downPayment ?: 0.0)
            val RPM = restAmount / duration1
            binding.etEMIAmount.setText(RPM.toInt().toString())

            val totalAmount = restAmount.toInt().toString()
            binding.etRestAmount.setText(totalAmount)

            // Simple interest on the rest amount for duration/12 years, with no interest in the
            // monthly figure. At 12% for 6 months: 8500 + 0.12 × 8500 × 0.5 = 9010, plus the 2000
            // down payment gives a total of 11010.
            val total = restAmount + (interestRate / 100.0) * restAmount * (duration1 / 12.0)
            val totalEMIAmount = total + (downPayment ?: 0.0)

            val totalEMI = totalEMIAmount.toInt().toString()
            binding.etTotalEMIAmount.setText(totalEMI)

        }else{
            // Other charges are not used in this branch. Only price, down payment, interest rate
            // and duration count.
            val productPriceText = binding.etTotalAmount.text.toString().toDoubleOrNull()

            val interestRatePercent = binding.etInterestRate.text.toString().toDoubleOrNull()
            val downPayment = binding.etDownPaymentAmount.text.toString().toDoubleOrNull()
            val durationStr = binding.etEMIDuration.text.toString().trim()
            val firstSpaceIndex = durationStr.indexOf(' ')
            var duration: String? = null
            if (firstSpaceIndex != -1) {
                duration = durationStr.substring(0, firstSpaceIndex).trim()
            }
            var duration1 = 0
            if (duration != null && duration.isNotEmpty()) {
                duration1 = duration.toInt()
            }
            if (productPriceText == null || interestRatePercent == null || duration1 == 0) {
                binding.etRestAmount.text = null
                binding.etEMIAmount.text = null
                binding.etTotalEMIAmount.text = null
                return
            }
            // Rest = price − down payment, with a missing down payment read as 0. The shown value
            // is truncated with toInt. Example: 10000 − 2000 = 8000.
            val restAmountVal = productPriceText - (downPayment ?: 0.0)
            val restAmount = restAmountVal.toInt().toString()
            binding.etRestAmount.setText(restAmount)

            // Monthly EMI = (P + (P * R * T/12)) / Duration
            val totalInterest =
                restAmountVal * (interestRatePercent / 100.0) * (duration1 / 12.0)
            // Example: 12% over 6 months adds interest of 8000 × 0.12 × 0.5 = 480, so (8000 +
            // 480)/6 = 1413.33, shown rounded as "1413". A result below 1 is shown as 0.
            var monthlyEMIVal = (restAmountVal + totalInterest) / duration1
            if (monthlyEMIVal < 1) {
                monthlyEMIVal = 0.0
            }
            val monthlyEMIValStr = monthlyEMIVal.roundToInt().toString()
            binding.etEMIAmount.setText(monthlyEMIValStr)

            // Total amount including the down payment
            val totalMobilePriceVal = ((totalInterest) + restAmountVal) + (downPayment ?: 0.0)
            val totalMobilePriceVal2 = totalMobilePriceVal.roundToInt().toString()

            binding.etTotalEMIAmount.setText(
                totalMobilePriceVal2
            )
        }


    }

    /**
     * Builds a new dialog on each call. The options are 1–12 months plus 24, 36 and 48. Picking
     * one dismisses the dialog and then passes the item's requestID, as an Int, to onEmiSelected.
     */
    private fun emiDurationDialog(onEmiSelected: (Int) -> Unit = {}) = DynamicDialog(
        context = requireContext(),
        layoutResId = R.layout.item_dialog_layout,
        onBind = { view ->
            val dataList = mutableListOf<DefaultItem>()
            dataList.add(DefaultItem(1, "1 Month"))
            dataList.add(DefaultItem(2, "2 Months"))
            dataList.add(DefaultItem(3, "3 Months"))
            dataList.add(DefaultItem(4, "4 Months"))
            dataList.add(DefaultItem(5, "5 Months"))
            dataList.add(DefaultItem(6, "6 Months"))
            dataList.add(DefaultItem(7, "7 Months"))
            dataList.add(DefaultItem(8, "8 Months"))
            dataList.add(DefaultItem(9, "9 Months"))
            dataList.add(DefaultItem(10, "10 Months"))
            dataList.add(DefaultItem(11, "11 Months"))
            dataList.add(DefaultItem(12, "12 Months"))
            dataList.add(DefaultItem(24, "24 Months"))
            dataList.add(DefaultItem(36, "36 Months"))
            dataList.add(DefaultItem(48, "48 Months"))

            val dataRecyclerView = view.findViewById<RecyclerView>(R.id.dataRecyclerView)
            dataRecyclerView.adapter = DefaultItemAdapter(dataList) {
                // Dismisses first, so the dialog is already closed when the callback updates the
                // duration field and recalculates.
                dismiss()
                // requestID is converted with toInt. For the items listed above, the value passed
                // to onEmiSelected is the same number shown in the label.
                onEmiSelected(it.requestID.toInt())
            }
        }
    )

}
