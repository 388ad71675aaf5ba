/*
 * Lets the user move points from one of their wallets to a retailer they pick, sending the
 * transfer through PointTransferViewModel. onCreate wires the views, asks for wallet balances when
 * a network is present and observes four LiveData streams, each cast to a Result and passed to a
 * show method. Wallet results fill the spinner and set selectedWalletId, and a picked retailer
 * sets selectedRetailerId. submitTransfer reads both ids, so they only hold real values after
 * those results have arrived.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.brivatro.retailer.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.brivatro.retailer.data.model.GetRetailerListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.PointTransferRequest
import com.brivatro.retailer.data.model.WalletData
import com.brivatro.retailer.data.model.WalletDetails
import com.brivatro.retailer.data.model.WalletResponse
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.PointTransferViewModel
import base.BaseActivity
import databinding.TransferPointBinding
import java.util.ArrayList
import java.util.HashMap
import kotlin.Result
import utils.textValue

// TransferPointObserver (Java) hands its handlers a boxed kotlin.Result.
@JvmExposeBoxed
class TransferPointActivity : BaseActivity() {

    /**
     * Created lazily on first access, which is the fetch or observe call in onCreate; the factory
     * from ViewModelFactory(12).get() is cast to ViewModelProvider.Factory.
     */
    private val pointTransferViewModel :PointTransferViewModel by viewModels { ViewModelFactory(12).get() as ViewModelProvider.Factory }

    lateinit var binding: TransferPointBinding
    /**
     * Holds only wallet labels; the details and ids live in maps built inside showWalletList,
     * matched to labels by position in walletList.
     */
    private lateinit var walletAdapter: ArrayAdapter<String>
    /**
     * Set on each wallet load and each spinner selection, falling back to DEFAULT_INT (0) when a
     * label has no id; submitTransfer sends it through toString().
     */
    var selectedWalletId: Int? = null
    /**
     * Set only when the user taps an entry in the retailer dialog, and sent as toUserId.
     */
    private var selectedRetailerId: String? = null

    companion object {
        private const val DEFAULT_INDEX = 0
        private const val DEFAULT_INT = 0
        const val DEFAULT_VALUE = 0

        // TransferPointClickListener (Java) reaches the private handlers through these.
        @JvmStatic
        fun loadRetailers(activity: TransferPointActivity) = activity.loadRetailers()

        @JvmStatic
        fun submitTransfer(activity: TransferPointActivity) = activity.submitTransfer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before any view access below, including the observers that write
        // into it.
        binding = TransferPointBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.etTpin.setText(UserSession.TPIN)
        binding.recentActivationBackArrow.setOnClickListener {
            onBackPressed()
        }

        // The adapter is attached before the wallet fetch starts, because showWalletList clears
        // and refills it and expects the spinner to already use it.
        walletAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, ArrayList<String>())
        walletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerProType.adapter = walletAdapter

        binding.tvSelectedRetailer.setOnClickListener {
            loadRetailers()
        }

        binding.btnSubmit.setOnClickListener() {
            submitTransfer()
        }

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Without a connection no fetch is made, so the spinner stays empty and selectedWalletId
        // stays null.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
            val params = HashMap<String,String>()
            params["userId"] = UserSession.USER_ID
            pointTransferViewModel.fetchAllWalletBalance(params)

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
        // Observers are registered after the fetch call, but LiveData delivers its latest value
        // once the activity is started, so an early reply is still shown. Both wallet streams feed
        // the same handler.
        pointTransferViewModel.allWalletBalanceRequest.observe(this) {
            showWalletList(it as Result<WalletResponse>)
        }
        pointTransferViewModel.retailerListState.observe(this) {
            showRetailerList(it as Result<GetRetailerListResponse>)
        }
        pointTransferViewModel.pointTransferResult.observe(this) {
            showLoginResult(it as Result<LoginResponse>)
        }
        pointTransferViewModel.allWalletBalance.observe(this){
            showWalletList(it as Result<WalletResponse>)
        }
    }

    /**
     * Builds the spinner only when the call succeeded and response.status is true; the other cases
     * show a toast and change nothing.
     */
    fun showWalletList(result: Result<WalletResponse>) {

        result.onSuccess { response ->
            if (response.status) {
                val wallet: WalletData? = response.data

                // --- Wallet names, details and ids, keyed by wallet name ---
                val walletList = mutableListOf<String>()
                val walletMap = mutableMapOf<String, WalletDetails>()
                val walletIdMap = mutableMapOf<String, Int>()

                // --- 1. Helper to add an available wallet under its own name ---
                fun processWallet(wallet: WalletDetails?, id: Int) {
                    // Null or unavailable wallets are skipped. If two wallets share a name, both
                    // labels are added, but the maps keep only the later wallet's details and id.
                    if (wallet != null && wallet.isAvailable) {
                        walletList.add(wallet.name)
                        walletMap[wallet.name] = wallet
                        walletIdMap[wallet.name] = id
                    }
                }

                // --- 2. PROCESS ALL 9 WALLETS ---
                if (wallet != null) {
                    // Example: if only rootone and lite are available, walletList becomes
                    // [rootone.name, lite.name] with ids 1 and 5.
                    processWallet(wallet.rootone, 1)
                    processWallet(wallet.roottwo, 2)
                    processWallet(wallet.enach, 4)
                    processWallet(wallet.lite, 5)
                    processWallet(wallet.googleTV, 6)
                    processWallet(wallet.rootFive, 7)
                    processWallet(wallet.rootSix, 8)
                    processWallet(wallet.antitheft, 9)
                    processWallet(wallet.parentalpro, 10)
                }

                // --- 3. Update Spinner Adapter ---
                walletAdapter.clear()
                // clear() comes first, so a repeat result from either wallet stream replaces the
                // entries instead of appending to them.
                walletAdapter.addAll(walletList)
                walletAdapter.notifyDataSetChanged()

                // --- 4. Select the first wallet and set initial balance ---
                if (walletList.isNotEmpty()) {
                    binding.spinnerProType.setSelection(DEFAULT_INDEX)
                    // Use the Map to get the details for the first selected wallet
                    val firstDetail = walletMap[walletList[DEFAULT_INDEX]]
                    // Example: with the list above, the balance shows rootone's available_balance
                    // and selectedWalletId becomes 1.
                    binding.tvAvailableBalance.text = (firstDetail?.available_balance ?: DEFAULT_INT).toString()
                    selectedWalletId = walletIdMap[walletList[DEFAULT_INDEX]] ?: DEFAULT_INT
                } else {
                    Toast.makeText(this, "No available wallets found", Toast.LENGTH_SHORT).show()
                    // The placeholder goes only into the adapter, so walletList stays empty; the
                    // guard in onItemSelected relies on this.
                    walletAdapter.add("No wallets available")
                }

                // --- 5. Listener for Spinner Selection ---
                binding.spinnerProType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                        // The "No wallets available" entry stands for no wallet, so it selects none.
                        if (walletList.isEmpty()) return
                        // position indexes walletList directly, because the adapter holds exactly
                        // these labels in the same order.
                        val selectedLabel = walletList[position]
                        // Use the Map to get the details for the selected wallet
                        val selectedDetail = walletMap[selectedLabel]

                        // Update balance and wallet id
                        binding.tvAvailableBalance.text = (selectedDetail?.available_balance ?: DEFAULT_INT).toString()
                        selectedWalletId = walletIdMap[selectedLabel] ?: DEFAULT_INT
                    }
                    override fun onNothingSelected(parent: AdapterView<*>) {}
                }

            } else {
                Toast.makeText(this, response.message ?: "Failed to load wallet data", Toast.LENGTH_SHORT).show()
            }
        }.onFailure { error ->
            Toast.makeText(this, error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadRetailers() {
        // Returns nothing; the reply arrives later through retailerListState and is handled by
        // showRetailerList.
        pointTransferViewModel.fetchRetailerList("6")
    }

    fun showRetailerList(result: Result<GetRetailerListResponse>) {
        result.onSuccess { response ->
            if (response.status) {
                // A null data list is treated like an empty one and leads to the "No retailers
                // found" toast.
                val items = response.data ?: emptyList()
                if (items.isNotEmpty()) {
                    val displayList = items.map { "${it.fullName} (${it.phoneNumber})" }.toTypedArray()
                    val builder = AlertDialog.Builder(this)
                        .setTitle("Select Retailer")
                        .setItems(displayList) { _, which ->
                            val selected = items[which]
                            binding.tvSelectedRetailer.setText("${selected.fullName} (${selected.phoneNumber})")
                            selectedRetailerId = selected.userId.toString()
                        }
                    builder.setNegativeButton("Cancel", null)
                    builder.show()
                } else {
                    Toast.makeText(this, "No retailers found", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "No retailers found", Toast.LENGTH_SHORT).show()
            }
        }.onFailure { error ->
            Toast.makeText(this, error.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
        }
    }
    private fun submitTransfer() {
        // Retailer text is checked before the points field; either one being empty stops the
        // request with a toast.
        if (binding.tvSelectedRetailer.text.toString() .isEmpty()) {
            Toast.makeText(this, "Select retailer !!", Toast.LENGTH_SHORT).show()
            return
        }
        if (binding.etTransferPoint.text.toString() .isEmpty()) {
            Toast.makeText(this, "Enter transfer point !!", Toast.LENGTH_SHORT).show()
            return
        }
        // Rate, TPIN and remark are sent exactly as typed, with no checks.
        val request = PointTransferRequest(
            walletId = selectedWalletId.toString(),
            rate = binding.etRate.textValue(),
            tpin = binding.etTpin.textValue(),
            amount = binding.etTransferPoint.textValue(),
            userId =UserSession.USER_ID,
            toUserId = selectedRetailerId,
            txnType = "1",
            remark = binding.etRemark.textValue()
        )
        // The outcome comes back through pointTransferResult to showLoginResult.
        pointTransferViewModel.pointTransfer(request)
    }

    /**
     * The server message is shown whether or not the transfer succeeded.
     */
    fun showLoginResult(result: Result<LoginResponse>) {
        result.onSuccess { response ->
            Toast.makeText(
                this,
                response.message,
                Toast.LENGTH_SHORT
            ).show()
            // status is compared as the string "true". Only the points, remark and rate fields are
            // cleared, so the TPIN and the chosen retailer and wallet carry over to the next
            // transfer.
            if (response.status == "true") {
                binding.etTransferPoint.setText("")
                binding.etRemark.setText("")
                binding.etRate.setText("")
            }
        }.onFailure { error ->
            Toast.makeText(
                this,
                error.localizedMessage ?: "Something went wrong",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
