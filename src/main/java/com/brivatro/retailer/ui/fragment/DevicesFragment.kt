/*
 * Shows the retailer's devices in a RecyclerView, lets the user narrow them by status, lock and
 * e-NACH codes or by search text, and handles lock, unlock, edit, delete and detail actions on a
 * row. Filter choices live in string fields on the fragment. loadDevices and resetAndLoad pack
 * those fields into a DeviceListRequest for DeviceViewModel, and the LiveData observers registered
 * in onViewCreated turn each reply into a new adapter or a toast. For a lock or unlock, the row
 * index and command are stored before the request goes out, so the runCommand observer can patch
 * that row afterwards. Scroll position and search text are kept in the ViewModel before the
 * details screen opens and are restored once, after the next successful list load.
 */
package com.brivatro.retailer.ui.fragment

import adapter.DeviceActionCallback
import adapter.DeviceClickCallback
import adapter.DeviceSelectionCallback
import adapter.DevicesAdapter
import adapter.DiagnosticsAdapter
import adapter.FilterAdapter
import adapter.ParentalAdapter
import android.content.Context
import android.net.ConnectivityManager
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bds.retailer.R
import com.bds.retailer.databinding.FragmentDevicesBinding
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.ui.ViewModelFactory
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.UserSession
import com.brivatro.retailer.viewmodel.DeviceViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.Result

/**
 * The fragment keeps a no-argument constructor so it can be rebuilt after recreation. It is also
 * its own click, action and selection callback for DevicesAdapter.
 */
class DevicesFragment() : Fragment(), DeviceClickCallback,
    DeviceActionCallback, DeviceSelectionCallback {
    /**
     * The filter key goes into the arguments bundle rather than a field, so it is still there when
     * the fragment is rebuilt through the no-argument constructor.
     */
    constructor(filters: String) : this() {
        arguments = bundleOf("filters" to filters)
    }

    /**
     * The key is read from the arguments on every access. It throws if there are no arguments or
     * no "filters" entry, so a fragment made with the no-argument constructor needs its arguments
     * set by hand.
     */
    val filters get() = requireArguments().getString("filters")!!

    lateinit var binding: FragmentDevicesBinding
    /**
     * Adapter callbacks pass a row position, and onTakeActionClicked, onEditClicked and the
     * runCommand observer use that position to index this list. It is refilled in
     * handleDeviceListResult.
     */
    var deviceList: ArrayList<DeviceItem>?=null

    /**
     * viewModels scopes the ViewModel to this fragment, not to its view. The saved scroll and
     * search state held there therefore outlives the view while the details screen is shown.
     */
    private val deviceViewModel: DeviceViewModel by viewModels { ViewModelFactory() }

    /**
     * Both dates are sent as they are in every list request, and resetAndLoad sets them back to
     * empty strings.
     */
    var startDate = ""
    var endDate = ""
    /**
     * lockFilter uses "1" for lock and "2" for unlock, and null means no lock filter. enachFilter
     * uses "1", "2", "0" and "false" from the filter sheet. statusFilter uses "1" to "4" as mapped
     * in onViewCreated.
     */
    var lockFilter: String? = null
    var enachFilter: String? = null
    var statusFilter: String? = null
    /**
     * This mirrors the switch. Only a change to true starts a reload.
     */
    var filter = true
    var parentalListAdapter: FilterAdapter? = null
    var antiTheftListAdapter: FilterAdapter? = null
    var diagnosticsListAdapter: FilterAdapter? = null
    /**
     * A new adapter is built on every successful list load, so any reference taken to the old one
     * goes stale. It stays null until the first load, and until then typing in the search box
     * filters nothing.
     */
    var devicesAdapter: DevicesAdapter?=null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so any access to it before this point throws.
        val view = layoutInflater.inflate(R.layout.fragment_devices, container, false)
        binding = FragmentDevicesBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scroll-saving code in openDeviceDetails and the restore in handleDeviceListResult
        // both cast this manager to LinearLayoutManager.
        binding.rvDevices.layoutManager = LinearLayoutManager(requireActivity())

        // This maps the argument key to request codes. For example, "lock" sets lockFilter to "1"
        // and leaves statusFilter null. "all" sets statusFilter to "" rather than null. An unknown
        // key leaves every filter null.
        when (filters) {
            "initiate" -> statusFilter = "1"
            "active" -> statusFilter = "2"
            "uninstall" -> statusFilter = "3"
            "inactive" -> statusFilter = "4"
            "lock" -> lockFilter = "1"
            "unlock" -> lockFilter = "2"
            "all" -> statusFilter = "" // just fetch all by default
        }

        // The list starts empty, so the position lookups are never run on null once the view
        // exists.
        deviceList = ArrayList()

        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // The first load runs only when a network is reported. Otherwise the list stays empty
        // until the switch, the reset link or the filter sheet starts a load.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            loadDevices()
        }

        // getDateRange dereferences this with !!. It is set before the radio group listener is
        // registered, so a check can never reach getDateRange first.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The filter runs on every keystroke against the current adapter. Text typed while
                // devicesAdapter is null is applied later, when handleDeviceListResult builds the
                // adapter.
                devicesAdapter?.filterList(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })


        binding.ivFilter.setOnClickListener {
            showFilterSheet()
        }

        binding.ivSort.setOnClickListener {

        }
        binding.ivCalendar.setOnClickListener {
            // The icon only reveals the radio group. The range is worked out when a button in the
            // group is checked.
            binding.radioGroup.visibility =View.VISIBLE
        }

        binding.tvReset.setOnClickListener {
            resetAndLoad()
        }

        binding.switchToggle.setOnCheckedChangeListener { _, isChecked ->
            filter = isChecked
            // Switching on reloads with the current filter fields. Switching off only records
            // false and leaves the list as it is.
            if (filter) loadDevices()
        }

        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            DeviceFilterListener(this).onCheckedChanged(binding.radioGroup, checkedId)
            // For example, radioToday puts the same date in both text views, and radioCurrentMonth
            // puts the first and last day of this month there. Any other id, including -1 when the
            // check is cleared, gives two empty strings.
            val range = when (checkedId) {
                R.id.radioToday -> getDateRange("today")
                R.id.radioCurrentMonth -> getDateRange("month")
                else -> getDateRange("")
            }
            binding.tvStartDate.text = range.first
            binding.tvEndDate.text = range.second
        }

        // Each listener receives this fragment and a different integer, 2 for the filter button
        // and 1 for the end-date row.
        binding.btnFilter.setOnClickListener(DevicesClickListener(this, 2))
        binding.llEndDate.setOnClickListener(DevicesClickListener(this, 1))
        deviceViewModel.loading.observe(viewLifecycleOwner) { DevicesResultHandler(0, this).invoke(it) }

        // The reply is read through getContentIfNotHandled, and the block is skipped when that
        // returns null.
        deviceViewModel.runCommand.observe(viewLifecycleOwner) { reusltData ->
            reusltData.getContentIfNotHandled()?.let { result ->
                result.onSuccess {
                    // This reply's status is compared as the string "true". The device list reply
                    // below is checked as a Boolean instead.
                    if (it.status == "true") {
                        // The row index and command were stored in onTakeActionClicked before the
                        // request went out. Only a reply with status "true" copies that command into
                        // the row, so any other status leaves the row's command unchanged.
                        deviceList!![selectedItemIndexForLockCommad!!].deivce_lock = selectedCommad!!
                        // The adapter is told to redraw so the lock state shown for the patched
                        // row updates.
                        devicesAdapter?.notifyChanged()
                        Toast.makeText(requireActivity(), it.message, Toast.LENGTH_SHORT).show()
                    }
                }.onFailure {
                    Toast.makeText(requireActivity(), "Something went wrong.", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The main list reply is handled in this file. The parental, anti-theft and diagnostics
        // replies below go to DevicesResultHandler with codes 3, 4 and 5.
        deviceViewModel.deviceListResult.observe(viewLifecycleOwner) { it ->
            handleDeviceListResult(it)
        }
        deviceViewModel.parentalListResult.observe(viewLifecycleOwner) { DevicesResultHandler(3, this).invoke(it) }
        deviceViewModel.antitheftDeviceListResult.observe(viewLifecycleOwner) { DevicesResultHandler(4, this).invoke(it) }
        deviceViewModel.diagnosticsDeviceListResult.observe(viewLifecycleOwner) { DevicesResultHandler(5, this).invoke(it) }

    }
    var dateFormat: SimpleDateFormat? = null
    /**
     * Results use the yyyy-MM-dd pattern set in onViewCreated. For "month", the calendar is moved
     * to day 1 and then to getActualMaximum of that same month, so a 30-day month gives day 01 and
     * day 30. Any other type gives two empty strings.
     */
    fun getDateRange(type: String): Pair<String, String> {
        val calendar = Calendar.getInstance()

        return when (type) {
            "today" -> {
                val today = dateFormat!!.format(calendar.time)
                return Pair(today, today)
            }
            "month" -> {
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                val firstDay = dateFormat!!.format(calendar.time)
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                val lastDay = dateFormat!!.format(calendar.time)
                return Pair(firstDay, lastDay)
            }
            else -> Pair("", "")
        }
    }
    /**
     * Both are overwritten on every lock or unlock tap, even when the dialog is then declined. The
     * runCommand observer uses whatever was stored last, with !!.
     */
    var selectedItemIndexForLockCommad: Int? = null
    var selectedCommad: String? = null

    /**
     * A command of "1" is shown as Lock and anything else as Unlock. The request is sent only when
     * the user confirms.
     */
    override fun onTakeActionClicked(position: Int, command: String) {
        selectedItemIndexForLockCommad = position
        selectedCommad = command

        // The device id is read before the dialog opens, so the row must already have a non-null
        // deviceId.
        val deviceId = deviceList!![position].deviceId!!
        // The same Lock or Unlock text is also sent to the server as the "status" field in
        // sendLockCommand.
        val status = if (command == "1") "Lock" else "Unlock"

        AlertDialog.Builder(requireActivity())
            .setTitle("Confirm $status")
            .setMessage("Are you sure you want to $status this device?")
            .setPositiveButton("Yes") { dialog, _ ->

                sendLockCommand(deviceId, command, status)
                dialog.dismiss()
            }
            .setNegativeButton("No") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Every branch empties all four adapters and the search box. Clearing the box also fires the
     * TextWatcher. Tab 0 brings back the filter row and the switch and reloads devices. Tabs 1 to
     * 4 hide them and request another list, whose reply arrives through the observers with codes 3
     * to 5. Any other index does nothing.
     */
    private fun showTab(tabIndex: Int) {
        when (tabIndex) {
            0 -> { // Devices
                parentalListAdapter?.clearList()
                diagnosticsListAdapter?.clearList()
                devicesAdapter?.clearList()
                antiTheftListAdapter?.clearList()
                binding.layoutFilters.visibility = View.VISIBLE
                binding.switchToggle.visibility = View.VISIBLE
                binding.etSearch.setText("")
                binding.btnFilter.text ="Devices"

                loadDevices()
            }

            1 -> { // Parent Starter
                parentalListAdapter?.clearList()
                diagnosticsListAdapter?.clearList()
                devicesAdapter?.clearList()
                antiTheftListAdapter?.clearList()
                binding.layoutFilters.visibility = View.GONE
                binding.switchToggle.visibility = View.GONE
                binding.etSearch.setText("")
                binding.btnFilter.text ="Parental Starter"
                // Tabs 1 and 2 call the same ViewModel method with different endpoint paths, so
                // both replies come back through parentalListResult.
                deviceViewModel.fetchParentalDeviceList("api/parentalDevicelist")
            }

            2 -> { // Parent Pro
                parentalListAdapter?.clearList()
                diagnosticsListAdapter?.clearList()
                devicesAdapter?.clearList()
                antiTheftListAdapter?.clearList()
                binding.layoutFilters.visibility = View.GONE
                binding.switchToggle.visibility = View.GONE
                binding.etSearch.setText("")
                binding.btnFilter.text ="Parental Pro"
                deviceViewModel.fetchParentalDeviceList("api/parentalproDevicelist")
            }

            3 -> { // Diagnostics
                parentalListAdapter?.clearList()
                diagnosticsListAdapter?.clearList()
                devicesAdapter?.clearList()
                antiTheftListAdapter?.clearList()
                binding.layoutFilters.visibility = View.GONE
                binding.switchToggle.visibility = View.GONE
                binding.etSearch.setText("")
                binding.btnFilter.text ="Diagnostics Devices"
                deviceViewModel.fetchDiagnosticsDeviceList()
            }

            4 -> { // Anti Theft
                parentalListAdapter?.clearList()
                diagnosticsListAdapter?.clearList()
                devicesAdapter?.clearList()
                antiTheftListAdapter?.clearList()
                binding.layoutFilters.visibility = View.GONE
                binding.switchToggle.visibility = View.GONE
                binding.etSearch.setText("")
                binding.btnFilter.text ="Anti Theft"
                deviceViewModel.fetchAntiTheftList()
            }
        }
    }

    override fun onEditClicked(position: Int, command: String) {
        // The edit screen is the form over the tapped row. The command argument is not used.
        val deviceId = deviceList!![position].deviceId!!
        // The edit screen receives the device id and the row object from deviceList at the tapped
        // position.
        val editDevicesFragment = EditDevicesFragment(deviceId, deviceList!![position])
        val fragmentManager = requireActivity().supportFragmentManager
        val rootView = requireActivity().findViewById<View>(R.id.frameContainer)
        DialogUtils.showFragment(editDevicesFragment, fragmentManager, "callDetailsDialogFragment", rootView)
    }

    override fun onDeviceClick(position: Int) {
    }

    /**
     * All filters go back to null here, not to the "" that "all" sets, and the saved scroll state
     * is cleared so the reload does not jump. The fetch runs only when a network is reported.
     */
    private fun resetAndLoad() {
        startDate = ""
        endDate = ""
        lockFilter = null
        enachFilter = null
        statusFilter = null

        deviceViewModel.savedScrollPosition = 0
        deviceViewModel.savedScrollOffset = 0

        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            val userID = UserSession.USER_ID
            // The argument order matches loadDevices: user id, dates, e-NACH, lock, a null sixth
            // field, then status.
            deviceViewModel.fetchDeviceList(
                DeviceListRequest(
                    userID,
                    startDate,
                    endDate,
                    enachFilter,
                    lockFilter,
                    null,
                    statusFilter
                )
            )
        }
    }

    /**
     * Unlike resetAndLoad, this sends whatever the filter fields hold with no connectivity check.
     * It is used by the switch, the filter sheet's Apply button and tab 0.
     */
    private fun loadDevices() {
        deviceViewModel.fetchDeviceList(
            DeviceListRequest(
                UserSession.USER_ID,
                startDate,
                endDate,
                enachFilter,
                lockFilter,
                null,
                statusFilter
            )
        )
    }

    /**
     * Deletion goes by deviceId, and position is not used. Each call registers an observer on
     * deleteDeviceLiveData bound to the view's lifecycle.
     */
    override fun onDeviceDeleted(position: Int, deviceId: Int) {
        val context = requireActivity()
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
            val networkInfo = activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                deviceViewModel.deleteDeviceById(deviceId)
                deviceViewModel.deleteDeviceLiveData.observe(viewLifecycleOwner) {
                    val devicesResult = it.getContentIfNotHandled()

                    devicesResult?.onSuccess {
                        Toast.makeText(requireActivity(), it.data, Toast.LENGTH_SHORT).show()
                        // A successful delete toasts the returned data and then runs resetAndLoad,
                        // which also clears every filter and the saved scroll.
                        resetAndLoad()
                    }?.onFailure {
                        // A failure shows the exception's message if it has one, and otherwise a
                        // generic text.
                        if (it.message != null) {
                            Toast.makeText(requireActivity(), it.message.toString(), Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(requireActivity(), "Something went wrong.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            } else {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.turn_on_your_internet_connection),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The first visible row and its top edge are recorded in pixels. The top can be negative when
     * the row is partly scrolled off. For example, row 12 with top -40 stores 12 and -40, and the
     * restore later puts row 12 forty pixels above the top. An empty list gives position -1, which
     * is stored as 0.
     */
    override fun openDeviceDetails(item: DeviceItem) {
        val layoutManager = binding.rvDevices.layoutManager as LinearLayoutManager
        val pos = layoutManager.findFirstVisibleItemPosition()
        val view = layoutManager.findViewByPosition(pos)
        val offset = if (pos != -1 && view != null) view.top else 0

        deviceViewModel.savedScrollPosition = if (pos != -1) pos else 0
        deviceViewModel.savedScrollOffset = offset


        // Save scroll position
        deviceViewModel.savedScrollPosition = if (pos != -1) pos else 0
        deviceViewModel.savedScrollOffset = offset

        // Save filter state in ViewModel so it survives navigation
        val query = binding.etSearch.text.toString()
        // filtered is true only for non-empty text. The restore step needs both filtered and a
        // non-empty query.
        deviceViewModel.filtered = query.isNotEmpty()
        deviceViewModel.lastFilterQuery = query

        val deviceDetailsFragment = DeviceDetailsFragment(item)
        val fragmentManager = requireActivity().supportFragmentManager
        val rootView = requireActivity().findViewById<View>(R.id.frameContainer)
        DialogUtils.showFragment(deviceDetailsFragment, fragmentManager, "deviceDetailsFragment", rootView)
    }

    /**
     * Each tap in the sheet writes the fragment's filter field straight away, not only on Apply.
     * Closing the sheet without Apply keeps those values, and the next load uses them. The status,
     * lock and e-NACH groups are independent, so one choice from each can be combined. The layout
     * must contain every id looked up here, because of the !! uses.
     */
    fun showFilterSheet() {
        val bottomSheetDialog = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme)
        bottomSheetDialog.setContentView(R.layout.bottom_filter_devices)
        bottomSheetDialog.setCanceledOnTouchOutside(true)

        bottomSheetDialog.findViewById<View>(R.id.imgClose)!!.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        val txtInitiated = bottomSheetDialog.findViewById<TextView>(R.id.txtInitiated)
        val txtActive = bottomSheetDialog.findViewById<TextView>(R.id.txtActive)
        val txtInActive = bottomSheetDialog.findViewById<TextView>(R.id.txtInActive)
        val txtUninstall = bottomSheetDialog.findViewById<TextView>(R.id.txtUninstall)
        val txtLock = bottomSheetDialog.findViewById<TextView>(R.id.txtLock)
        val txtUnlock = bottomSheetDialog.findViewById<TextView>(R.id.txtUnlock)
        val txtEnachApproved = bottomSheetDialog.findViewById<TextView>(R.id.txtEnachApproved)
        val txtEnachFailed = bottomSheetDialog.findViewById<TextView>(R.id.txtEnachFailed)
        val txtEnachInProcess = bottomSheetDialog.findViewById<TextView>(R.id.txtEnachInProcess)
        val txtEnachNotApplied = bottomSheetDialog.findViewById<TextView>(R.id.txtEnachNotApplied)
        val btnApply = bottomSheetDialog.findViewById<Button>(R.id.btnApply)

        // Apply reloads with the fields as they now stand and closes the sheet.
        btnApply!!.setOnClickListener {
            loadDevices()
            bottomSheetDialog.dismiss()
        }

        txtInitiated!!.setOnClickListener {
            highlightSelection(txtInitiated, listOf(txtActive, txtInActive, txtUninstall))
            statusFilter = "1"
        }

        txtActive!!.setOnClickListener {
            highlightSelection(txtActive, listOf(txtInitiated, txtInActive, txtUninstall))
            statusFilter = "2"
        }

        txtInActive!!.setOnClickListener {
            highlightSelection(txtInActive, listOf(txtInitiated, txtActive, txtUninstall))
            statusFilter = "4"
        }

        txtUninstall!!.setOnClickListener {
            highlightSelection(txtUninstall, listOf(txtInitiated, txtActive, txtInActive))
            statusFilter = "3"
        }

        txtUnlock!!.setOnClickListener {
            highlightSelection(txtUnlock, listOf(txtLock))
            lockFilter = "2"
        }

        txtLock!!.setOnClickListener {
            highlightSelection(txtLock, listOf(txtUnlock))
            lockFilter = "1"
        }

        txtEnachApproved!!.setOnClickListener {
            highlightSelection(txtEnachApproved, listOf(txtEnachFailed, txtEnachInProcess, txtEnachNotApplied))
            enachFilter = "1"
        }

        txtEnachFailed!!.setOnClickListener {
            highlightSelection(txtEnachFailed, listOf(txtEnachApproved, txtEnachInProcess, txtEnachNotApplied))
            enachFilter = "2"
        }

        txtEnachInProcess!!.setOnClickListener {
            highlightSelection(txtEnachInProcess, listOf(txtEnachApproved, txtEnachFailed, txtEnachNotApplied))
            enachFilter = "0"
        }

        txtEnachNotApplied!!.setOnClickListener {
            highlightSelection(txtEnachNotApplied, listOf(txtEnachApproved, txtEnachFailed, txtEnachInProcess))
            // Not applied is sent as the string "false", alongside the numeric codes used by the
            // other e-NACH options.
            enachFilter = "false"
        }

        // Pre-select based on current filters
        setInitialSelection(bottomSheetDialog)

        // setInitialSelection runs after setContentView, so the views it looks up already exist
        // when the sheet opens.
        bottomSheetDialog.show()
    }

    /**
     * The chosen view gets white text on the selected background, and each of the others goes back
     * to black text on the default background. Null views are skipped.
     */
    fun highlightSelection(selected: TextView?, unselected: List<TextView?>) {
        selected?.setTextColor(resources.getColor(R.color.white))
        selected?.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
        for (view in unselected) {
            view?.setTextColor(resources.getColor(R.color.black))
            view?.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
        }
    }

    /**
     * Views are looked up again from the dialog. A code outside the listed ones, such as null or
     * the "" set for "all", highlights nothing in that group, so its views keep the layout's own
     * look.
     */
    fun setInitialSelection(dialog: BottomSheetDialog) {
        val txtInitiated = dialog.findViewById<TextView>(R.id.txtInitiated)
        val txtActive = dialog.findViewById<TextView>(R.id.txtActive)
        val txtInActive = dialog.findViewById<TextView>(R.id.txtInActive)
        val txtUninstall = dialog.findViewById<TextView>(R.id.txtUninstall)
        val txtLock = dialog.findViewById<TextView>(R.id.txtLock)
        val txtUnlock = dialog.findViewById<TextView>(R.id.txtUnlock)
        val txtEnachApproved = dialog.findViewById<TextView>(R.id.txtEnachApproved)
        val txtEnachFailed = dialog.findViewById<TextView>(R.id.txtEnachFailed)
        val txtEnachInProcess = dialog.findViewById<TextView>(R.id.txtEnachInProcess)
        val txtEnachNotApplied = dialog.findViewById<TextView>(R.id.txtEnachNotApplied)

        // Status
        when (statusFilter) {
            "1" -> highlightSelection(txtInitiated, listOf(txtActive, txtInActive, txtUninstall))
            "2" -> highlightSelection(txtActive, listOf(txtInitiated, txtInActive, txtUninstall))
            "3" -> highlightSelection(txtUninstall, listOf(txtInitiated, txtActive, txtInActive))
            "4" -> highlightSelection(txtInActive, listOf(txtInitiated, txtActive, txtUninstall))
        }

        // Lock
        when (lockFilter) {
            "1" -> highlightSelection(txtLock, listOf(txtUnlock))
            "2" -> highlightSelection(txtUnlock, listOf(txtLock))
        }

        // E-NACH
        when (enachFilter) {
            "1" -> highlightSelection(txtEnachApproved, listOf(txtEnachFailed, txtEnachInProcess, txtEnachNotApplied))
            "2" -> highlightSelection(txtEnachFailed, listOf(txtEnachApproved, txtEnachInProcess, txtEnachNotApplied))
            "0" -> highlightSelection(txtEnachInProcess, listOf(txtEnachApproved, txtEnachFailed, txtEnachNotApplied))
            "false" -> highlightSelection(txtEnachNotApplied, listOf(txtEnachApproved, txtEnachFailed, txtEnachInProcess))
        }
    }

    /**
     * Only a successful reply with status true and non-null data changes anything. Any other reply
     * leaves the list as it is and shows no message.
     */
    fun handleDeviceListResult(response: Event<Result<DeviceListResponse>>) {
        response.getContentIfNotHandled()?.let { result ->
            result.onSuccess {
                if (it.status == true) {
                    it.data?.let { deviceItems ->

                        deviceList?.clear()
                        // deviceList gets a copy of the items, while the adapter is given the
                        // reply's own list. The hint then shows the count, for example "( Devices
                        // 25 )" for 25 items.
                        deviceList?.addAll(deviceItems)
                        binding.etSearch.hint="( Devices ${deviceItems.size} )"

                        devicesAdapter = DevicesAdapter(
                            deviceItems as ArrayList<DeviceItem>,
                            this,
                            this,
                            this,
                            requireActivity()
                        )

                        // The current search text is applied to the new adapter before it is
                        // attached, so a reload keeps the visible filter.
                        val query = binding.etSearch.text.toString()

                        if (query.isNotEmpty()) {
                            devicesAdapter?.filterList(query)
                        }
                        binding.rvDevices.adapter = devicesAdapter

                        // The restore runs only when the saved position is above 0, so a saved
                        // first row is never restored. It is posted so it runs after the
                        // RecyclerView has taken the new adapter.
                        if (deviceViewModel.savedScrollPosition > 0) {
                            binding.rvDevices.post {
                                val layoutManager = binding.rvDevices.layoutManager as LinearLayoutManager

                                // Restore the search text saved before opening the details screen
                                if (deviceViewModel.filtered && deviceViewModel.lastFilterQuery.isNotEmpty()) {
                                    // The cursor is put at the end of the restored text, and the
                                    // adapter is filtered with it before the position is clamped.
                                    binding.etSearch.setText(deviceViewModel.lastFilterQuery)
                                    binding.etSearch.setSelection(deviceViewModel.lastFilterQuery.length)
                                    devicesAdapter?.filterList(deviceViewModel.lastFilterQuery)
                                }

                                val savedPosition = deviceViewModel.savedScrollPosition
                                // The clamp uses the filtered item count. For example, a saved
                                // position of 40 with 10 matching items scrolls to row 9.
                                val maxPosition = (devicesAdapter?.itemCount ?: 1) - 1
                                val clampedPosition = if (savedPosition > maxPosition) maxPosition else savedPosition

                                val offset = deviceViewModel.savedScrollOffset  // pixel distance from top

                                layoutManager.scrollToPositionWithOffset(
                                    clampedPosition,
                                    offset
                                )

                                // The saved state is cleared so later loads, such as from the
                                // switch or Apply, do not scroll again.
                                deviceViewModel.savedScrollPosition = 0
                                deviceViewModel.savedScrollOffset = 0
                                deviceViewModel.filtered = false
                                deviceViewModel.lastFilterQuery = ""
                            }
                        }

                    }
                }
            }.onFailure {
                // A failed request shows the exception's localized message, or a fixed text if
                // there is none.
                Toast.makeText(
                    requireActivity(),
                    it.localizedMessage ?: "Something went wrong",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    /**
     * LinkedHashMap keeps the insertion order deviceId, command, status. For example, locking
     * device 57 sends {deviceId=57, command=1, status=Lock} to "api/DeviceLock". The reply comes
     * back through the runCommand observer.
     */
    private fun sendLockCommand(deviceId: Int, command: String, status: String) {
        val map = LinkedHashMap<String, String>()
        map["deviceId"] = deviceId.toString()
        map["command"] = command
        map["status"] = status
        deviceViewModel.runCommand(map, "api/DeviceLock")
    }


    /**
     * These static wrappers let outside callers reach the private showTab and resetAndLoad and the
     * private ViewModel. fetchDeviceList sends the caller's request as given, skipping this
     * fragment's filter fields and any connectivity check.
     */
    companion object {
        @JvmStatic
        fun showTab(fragment: DevicesFragment, tabIndex: Int) = fragment.showTab(tabIndex)

        @JvmStatic
        fun resetAndLoad(fragment: DevicesFragment) = fragment.resetAndLoad()

        @JvmStatic
        fun fetchDeviceList(fragment: DevicesFragment, request: DeviceListRequest) = fragment.deviceViewModel.fetchDeviceList(request)
    }
}
