/*
 * A single click listener class routes taps on the home screen to one of many actions. It picks
 * the action from an integer code that is fixed when the listener is built. Each instance holds
 * the HomeFragment it serves, and onClick switches on the code to call one private helper. A
 * helper either starts another activity from the fragment, places a fragment in the activity's
 * frameContainer through DialogUtils.showFragment, builds and shows a dialog, or hands off to a
 * method on HomeFragment. Helpers read the fragment's supportNumbers, walletData and
 * enachKycLabel, read UserSession flags, and the wallet error path replaces the shared
 * DialogUtils.alertDialog. Nearly every helper calls requireActivity or requireContext, so clicks
 * should arrive only while the fragment is attached.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.bds.retailer.R
import com.brivatro.retailer.data.model.WalletDetails
import com.brivatro.retailer.ui.CustomerSupportActivity
import com.brivatro.retailer.ui.DismissDialogListener
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.MainPairingActivity
import com.brivatro.retailer.ui.RecentActivationActivity
import com.brivatro.retailer.ui.RetailerFormActivity
import com.brivatro.retailer.ui.RetailerTableActivity
import com.brivatro.retailer.ui.SaleSummaryActivity
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.TransferPointActivity
import com.brivatro.retailer.ui.login.NotificationActivity
import com.brivatro.retailer.utils.DialogUtils
import com.brivatro.retailer.ui.DismissClickListener
import com.brivatro.retailer.utils.UserSession

/**
 * One listener instance serves one action, so the home screen creates a separate
 * FragmentClickHandler for each view, passing the same fragment and a different action code.
 */
class FragmentClickHandler(
    val fragment: HomeFragment,
    val action: Int
) : View.OnClickListener {

    // The action value selects which of the HomeFragment's views this listener serves
    override fun onClick(v: View?) {
        // Codes 0 to 28 each map to a helper, and any other value falls through to openDevices,
        // the same as code 22. Code 25 uses this class's own openRegisterDevice with key type "3",
        // while code 26 calls HomeFragment's openRegisterDevice with "9".
        when (action) {
            0 -> logout()
            1 -> refreshDashboard()
            2 -> connectDevice()
            3 -> openDrawer()
            4 -> showDeviceStatus()
            5 -> openNotifications()
            6 -> registerDevice()
            7 -> deviceActivation()
            8 -> showWalletView()
            9 -> showDeviceView()
            10 -> callOrWhatsapp()
            11 -> showWalletPopup()
            12 -> walletErrorDialog()
            13 -> openStockInventory()
            14 -> openTransaction()
            15 -> openRetailerUniFiers()
            16 -> changeAppLanguage()
            17 -> navigateToTransfer()
            18 -> openRetailerTable()
            19 -> openProfile()
            20 -> openSetMpinForm()
            21 -> openNavCustomerSupport()
            22 -> openDevices()
            23 -> openSaleSummary()
            24 -> openRecentDevices()
            25 -> openRegisterDevice("3")
            26 -> fragment.openRegisterDevice("9")
            27 -> uninstallDevice()
            28 -> handleRootNineClick()
            else -> openDevices()
        }
    }
    
    /**
     * Asks for confirmation before logging out, and the logout itself runs only from the positive
     * button.
     */
    private fun logout() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.requireActivity())
        builder.setTitle("Logout!")
        builder.setMessage("Are you sure want to logout?")
        // Not cancelable, so back or an outside tap cannot close it; the user must press Ok or
        // Cancel.
        builder.setCancelable(false)
        // LogoutDialogListener also backs the language picker, and its second argument (0 here, 1
        // there) tells the two uses apart.
        builder.setPositiveButton("Ok", LogoutDialogListener(fragment, 0))
        builder.setNegativeButton("Cancel", DismissDialogListener(16))
        builder.create().show()
    }
    
    /**
     * Hands the reload to a HomeFragment-level function, passing in the fragment it acts on.
     */
    private fun refreshDashboard() {
        HomeFragment.loadDashboard(fragment)
    }
    
    private fun connectDevice() {
        val intent = Intent(fragment.requireActivity(), MainPairingActivity::class.java)
        fragment.startActivity(intent)
    }
    
    /**
     * Uses the nullable fragment.activity instead of requireActivity, so a detached fragment, a
     * host other than MainActivity or a null binding all make this a no-op rather than a crash.
     */
    private fun openDrawer() {
        val activity = fragment.activity
        if (activity is MainActivity) {
            val drawerLayout = activity.binding?.drawerLayout
            drawerLayout?.openDrawer(Gravity.START)
        }
    }
    
    /**
     * Reads the three UserSession values once, when the dialog is built, and hands these snapshots
     * to DeviceChoiceListener, so a change made while the dialog is open is not seen by the choice
     * handler.
     */
    private fun showDeviceStatus() {
        val oldDevice = UserSession.OLDDEVICE
        val newDevice = UserSession.NEWDEVICE
        val rootNine = UserSession.ROOTNINENABLED

        // DeviceChoiceListener receives this same list along with the tapped index, so the order
        // of these seven labels decides which option each row stands for; reordering or inserting
        // entries changes that mapping.
        val statusList = ArrayList<String>()
        statusList.add("New Device")
        statusList.add("Old Device")
        statusList.add("Google TV")
        statusList.add("Parental Control")
        statusList.add("Diagnostic Device")
        statusList.add("Anti Theft")
        statusList.add("Supreme Key")
        val adapter = DeviceStatusAdapter(statusList, fragment.requireContext())
        val builder = AlertDialog.Builder(fragment.requireContext())
        builder.setTitle("Select Device Type")
            .setAdapter(
                adapter,
                DeviceChoiceListener(
                    statusList,
                    newDevice,
                    fragment,
                    oldDevice,
                    rootNine
                )
            )
            .setNegativeButton("Cancel", DismissDialogListener(17))
        val deviceStatusDialog = builder.create()
        deviceStatusDialog.show()
        // AlertDialog.getButton returns null until the dialog has been shown, which is why the
        // colour is set after show(); the safe call skips recolouring if no button exists.
        val cancelBtn = deviceStatusDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        cancelBtn?.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.red))
    }
    
    private fun openNotifications() {
        val intent = Intent(fragment.requireActivity(), NotificationActivity::class.java)
        fragment.startActivity(intent)
    }
    
    /**
     * Opens RegisterDeviceFragment with key type "5"; deviceActivation differs only in passing
     * "6", and both reuse the tag "registerDeviceFragment".
     */
    private fun registerDevice() {
        DialogUtils.showFragment(
            RegisterDeviceFragment(null, "5", null, null, false),
            fragment.requireActivity().supportFragmentManager,
            "registerDeviceFragment",
            fragment.requireActivity().findViewById(R.id.frameContainer)
        )
    }
    
    private fun deviceActivation() {
        DialogUtils.showFragment(
            RegisterDeviceFragment(null, "6", null, null, false),
            fragment.requireActivity().supportFragmentManager,
            "registerDeviceFragment",
            fragment.requireActivity().findViewById(R.id.frameContainer)
        )
    }
    
    private fun showWalletView() {
        HomeFragment.showWalletView(fragment)
    }
    
    private fun showDeviceView() {
        HomeFragment.showDeviceView(fragment)
    }
    
    /**
     * Shows a contact dialog for the first support number and returns silently when supportNumbers
     * is null or empty.
     */
    private fun callOrWhatsapp() {
        if (fragment.supportNumbers == null || fragment.supportNumbers!!.isEmpty()) return
        val mobile = fragment.supportNumbers
        // The first of the comma separated numbers is offered for call or WhatsApp
        val numberList = mobile?.trim('"')?.split(",")
        if (numberList == null || numberList.isEmpty()) return
        val phoneNumber = numberList[0] ?: ""
        val dialog = Dialog(fragment.requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_contact_options)
        val tvNumber = dialog.findViewById<TextView>(R.id.tvNumber)
        val btnCall = dialog.findViewById<LinearLayout>(R.id.btnCall)
        val btnWhatsapp = dialog.findViewById<LinearLayout>(R.id.btnWhatsapp)
        val btnCancel = dialog.findViewById<LinearLayout>(R.id.btnCancel)
        tvNumber.setText(phoneNumber)
        // Call and WhatsApp share one listener class, told apart by the last argument (0 or 1);
        // each also receives the dialog.
        btnCall.setOnClickListener(HomeContactClickListener(phoneNumber, fragment, dialog, 0))
        btnWhatsapp.setOnClickListener(HomeContactClickListener(phoneNumber, fragment, dialog, 1))
        btnCancel.setOnClickListener(DialogDismissListener(dialog, 3))
        val window = dialog.window
        // Replaces the window's default background with a transparent one so only the inflated
        // layout's own drawing is visible; the same is done for the wallet popup.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
    
    /**
     * Fills a popup with one "name : balance" line for each of ten wallet entries from
     * fragment.walletData. A null walletData simply makes every entry null.
     */
    private fun showWalletPopup() {
        val walletPopupView = LayoutInflater.from(fragment.requireActivity()).inflate(R.layout.wallet_popup, null)
        val rootoneTv = walletPopupView.findViewById<TextView>(R.id.tvRootOne)
        val roottwoTv = walletPopupView.findViewById<TextView>(R.id.tvRootTwo)
        val rootthreeTv = walletPopupView.findViewById<TextView>(R.id.tvRootThree)
        val roottvTv = walletPopupView.findViewById<TextView>(R.id.tvRootTv)
        val enachTv = walletPopupView.findViewById<TextView>(R.id.tvEnach)
        val rootfiveTv = walletPopupView.findViewById<TextView>(R.id.tvRootFive)
        val rootsixTv = walletPopupView.findViewById<TextView>(R.id.tvRootSix)
        val rootsevenTv = walletPopupView.findViewById<TextView>(R.id.tvRootSeven)
        val rooteightTv = walletPopupView.findViewById<TextView>(R.id.tvRootEight)
        val rootnineTv = walletPopupView.findViewById<TextView>(R.id.tvRootNine)

        val walletResponse = fragment.walletData
        val rootone: WalletDetails? = walletResponse?.rootone
        val roottwo: WalletDetails? = walletResponse?.roottwo
        val lite: WalletDetails? = walletResponse?.lite
        val enach: WalletDetails? = walletResponse?.enach
        val roottv: WalletDetails? = walletResponse?.googleTV
        val parentalone: WalletDetails? = walletResponse?.rootFive
        val parentalpro: WalletDetails? = walletResponse?.rootSix
        val antitheft: WalletDetails? = walletResponse?.antitheft
        val parentalpro2: WalletDetails? = walletResponse?.parentalpro
        val rootnine: WalletDetails? = walletResponse?.rootNine

        // Fallback labels are used when the wallet entry or its name is missing
        val rootoneName: String = rootone?.name ?: "Android Pro (Normal Key)"
        val roottwoName: String = roottwo?.name ?: "Android Pro Start (ZT Key)"
        val liteName: String = lite?.name ?: "Android Pro Start Lite"
        val enachName: String = enach?.name ?: "ENACH (E-MANDATE)"
        val roottvName: String = roottv?.name ?: "Google T.V."
        val parentaloneName: String = parentalone?.name ?: "Diagnostic Device"
        val parentalproName: String = parentalpro?.name ?: "Parental"
        val antitheftName: String = antitheft?.name ?: "AntiTheft"
        val parentalpro2Name: String = parentalpro2?.name ?: "Parentalpro"
        val rootnineName: String = rootnine?.name ?: "SupremeKey"

        // Each row uses the entry's name or the fallback label, plus available_balance or 0.
        // Example: rootone with a null name, balance 25 and isAvailable false gives "Android Pro
        // (Normal Key) : 25" and hides the row. Visibility is set only when the entry is non-null,
        // so a missing entry keeps the visibility declared in wallet_popup.
        rootoneTv.text = "$rootoneName : ${rootone?.available_balance ?: 0}"
        rootone?.let { rootoneTv.visibility = if (it.isAvailable) View.VISIBLE else View.GONE }

        roottwoTv.text = "$roottwoName : ${roottwo?.available_balance ?: 0}"
        roottwo?.let { roottwoTv.visibility = if (it.isAvailable) View.VISIBLE else View.GONE }

        // The tvRootThree row shows the lite entry, and the tvRootFive to tvRootEight rows show
        // rootFive, rootSix, antitheft and parentalpro in that order; the TextView ids do not
        // follow the field names.
        rootthreeTv.text = "$liteName : ${lite?.available_balance ?: 0}"
        lite?.let { rootthreeTv.visibility = if (it.isAvailable) View.VISIBLE else View.GONE }

        enachTv.text = "$enachName : ${enach?.available_balance ?: 0}"
        enach?.let { enachTv.visibility = if (it.isAvailable) View.VISIBLE else View.GONE }

        enachTv.text = "$enachName : ${enach?.available_balance ?: 0}"
        enach?.let { enachTv.visibility = if (it.isAvailable) View.VISIBLE else View.GONE }

        roottvTv.text = "$roottvName : ${roottv?.available_balance ?: 0}"
        roottv?.let { roottvTv.visibility = if (it.isAvailable) View.VISIBLE else View.GONE }

        rootfiveTv.text = "$parentaloneName : ${parentalone?.available_balance ?: 0}"
        parentalone?.let { rootfiveTv.visibility = if (it.isAvailable) View.VISIBLE else View.GONE }

        rootsixTv.text = "$parentalproName : ${parentalpro?.available_balance ?: 0}"
        parentalpro?.let { rootsixTv.visibility = if (it.isAvailable) View.VISIBLE else View.GONE }

        rootsevenTv.text = "$antitheftName : ${antitheft?.available_balance ?: 0}"
        antitheft?.let { rootsevenTv.visibility = if (it.isAvailable) View.VISIBLE else View.GONE }

        rooteightTv.text = "$parentalpro2Name : ${parentalpro2?.available_balance ?: 0}"
        parentalpro2?.let { rooteightTv.visibility = if (it.isAvailable) View.VISIBLE else View.GONE }

        rootnineTv.text = "$rootnineName : ${rootnine?.available_balance ?: 0}"
        rootnine?.let { rootnineTv.visibility = if (it.isAvailable) View.VISIBLE else View.GONE }

        // Cancelable, so back or a tap outside closes the popup; it has no buttons of its own.
        val dialog = AlertDialog.Builder(fragment.requireActivity())
            .setView(walletPopupView)
            .setCancelable(true)
            .create()
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }
    
    private fun walletErrorDialog() {

        // The icon depends on a case-sensitive substring test (ignoreCase is false): "KYC
        // Approved" gets the verified icon, but "approved" or a label without the word gets the
        // error icon. The full label is shown as the message either way.
        val iconResId = if (fragment.enachKycLabel.contains("Approved", false)) {
            R.drawable.ic_enach_verified
        } else {
            R.drawable.ic_error
        }
        val context: Context = fragment.requireActivity()
        val message = fragment.enachKycLabel
        // Only one shared alert dialog is shown at a time
        DialogUtils.alertDialog?.dismiss()
        val newDialog = Dialog(context)
        // The new dialog is stored in the shared DialogUtils.alertDialog before it is set up, so
        // every later access through that field refers to this instance and the next call can
        // dismiss it.
        DialogUtils.alertDialog = newDialog
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        DialogUtils.alertDialog?.setContentView(R.layout.item_alert_dialouge)
        DialogUtils.alertDialog?.window?.setBackgroundDrawable(
            context.resources.getDrawable(R.drawable.d_round_corner_white_bkg)
        )
        // The header, message and button are force-unwrapped, so item_alert_dialouge must contain
        // those ids or this throws; the image is optional and is skipped when absent.
        val headerTxt = DialogUtils.alertDialog?.findViewById<TextView>(R.id.header_txt)!!
        val alertMsgTxt = DialogUtils.alertDialog?.findViewById<TextView>(R.id.alert_msg_txt)!!
        val okBtn = DialogUtils.alertDialog?.findViewById<Button>(R.id.ok_btn)!!
        val alertImage = DialogUtils.alertDialog?.findViewById<ImageView>(R.id.alert_image)
        headerTxt.text = "Alert !!"
        alertMsgTxt.text = message
        alertImage?.visibility = View.VISIBLE
        alertImage?.setImageResource(iconResId)
        // The Ok listener is given the dialog instance so a press can act on that dialog.
        okBtn.setOnClickListener(DismissClickListener(DialogUtils.alertDialog!!, 0))
        DialogUtils.alertDialog?.show()

    }
    
    /**
     * Shows the device list only when the current fragment tag is not already "deviceFragment", so
     * repeated taps do not stack the same screen. openDevices and uninstallDevice use the tag
     * "devicesFragment" and make no such check.
     */
    private fun openStockInventory() {
        if (!DialogUtils.currentTag(fragment.requireActivity().supportFragmentManager)
                .equals("deviceFragment", false)
        ) {
            DialogUtils.showFragment(
                DevicesFragment("all"),
                fragment.requireActivity().supportFragmentManager,
                "deviceFragment",
                fragment.requireActivity().findViewById(R.id.frameContainer)
            )
        }
    }
    
    /**
     * Uses the same current-tag check as openStockInventory, keyed on "transactionFragment".
     */
    private fun openTransaction() {
        if (!DialogUtils.currentTag(fragment.requireActivity().supportFragmentManager)
                .equals("transactionFragment", false)
        ) {
            DialogUtils.showFragment(
                TransactionFragment(),
                fragment.requireActivity().supportFragmentManager,
                "transactionFragment",
                fragment.requireActivity().findViewById(R.id.frameContainer)
            )
        }
    }
    
    private fun openRetailerUniFiers() {
        val intent = Intent(fragment.requireActivity(), RetailerFormActivity::class.java)
        fragment.startActivity(intent)
    }
    
    /**
     * The listener gets the index of the tapped row, so this array's order defines the mapping:
     * tapping "English" passes index 1 and "Urdu" passes 18. Adding or reordering languages shifts
     * every later index.
     */
    private fun changeAppLanguage() {
        val languages = arrayOf<String?>(
            "Hindi",
            "English",
            "Punjabi",
            "Bangla",
            "French",
            "Kannada",
            "Telugu",
            "Tamil",
            "Spanish",
            "Portuguese",
            "Arabic",
            "German",
            "Russian",
            "Indonesian",
            "Vietnamese",
            "Turkish",
            "Japanese",
            "Korean",
            "Urdu"
        )
        val builder = AlertDialog.Builder(fragment.requireContext())
        builder.setTitle("Select Language")
        builder.setItems(languages, LogoutDialogListener(fragment, 1))
        builder.setNegativeButton("Cancel", DismissDialogListener(18))
        builder.show()
    }
    
    private fun navigateToTransfer() {
        val intent = Intent(fragment.requireActivity(), TransferPointActivity::class.java)
        fragment.startActivity(intent)
    }
    
    private fun openRetailerTable() {
        val intent = Intent(fragment.requireActivity(), RetailerTableActivity::class.java)
        fragment.startActivity(intent)
    }
    
    /**
     * Uses the same current-tag check, so tapping profile while ProfileFragment is on top does
     * nothing.
     */
    private fun openProfile() {
        if (!DialogUtils.currentTag(fragment.requireActivity().supportFragmentManager)
                .equals("profileFragment", false)
        ) {
            DialogUtils.showFragment(
                ProfileFragment(),
                fragment.requireActivity().supportFragmentManager,
                "profileFragment",
                fragment.requireActivity().findViewById(R.id.frameContainer)
            )
        }
    }
    
    /**
     * Adds the boolean extra isFromProfile = true for SetMpinActivity to read.
     */
    private fun openSetMpinForm() {
        val intent = Intent(fragment.requireActivity(), SetMpinActivity::class.java)
        intent.putExtra("isFromProfile", true)
        fragment.startActivity(intent)
    }
    
    private fun openNavCustomerSupport() {
        val intent = Intent(fragment.requireActivity(), CustomerSupportActivity::class.java)
        fragment.startActivity(intent)
    }
    
    /**
     * Reached by action 22 and by any unknown action code; it always calls showFragment, with no
     * current-tag check.
     */
    private fun openDevices() {
        DialogUtils.showFragment(
            DevicesFragment("all"),
            fragment.requireActivity().supportFragmentManager,
            "devicesFragment",
            fragment.requireActivity().findViewById(R.id.frameContainer)
        )
    }
    
    private fun openSaleSummary() {
        val intent = Intent(fragment.requireActivity(), SaleSummaryActivity::class.java)
        fragment.startActivity(intent)
    }
    
    private fun openRecentDevices() {
        val intent = Intent(fragment.requireActivity(), RecentActivationActivity::class.java)
        fragment.startActivity(intent)
    }
    
    /**
     * The general form of registerDevice and deviceActivation, with the key type passed in; action
     * 25 calls it with "3".
     */
    private fun openRegisterDevice(keyType: String) {
        DialogUtils.showFragment(
            RegisterDeviceFragment(
                null,
                keyType,
                null,
                null,
                false
            ),
            fragment.requireActivity().supportFragmentManager,
            "registerDeviceFragment",
            fragment.requireActivity().findViewById(R.id.frameContainer)
        )
    }
    
    /**
     * Reuses DevicesFragment with the "uninstall" argument instead of "all", under the same
     * "devicesFragment" tag as openDevices.
     */
    private fun uninstallDevice() {
        DialogUtils.showFragment(
            DevicesFragment("uninstall"),
            fragment.requireActivity().supportFragmentManager,
            "devicesFragment",
            fragment.requireActivity().findViewById(R.id.frameContainer)
        )
    }
    
    /**
     * Reads UserSession.ROOTNINENABLED at click time, unlike showDeviceStatus, which takes a
     * snapshot. Only the exact string "1" opens registration with key type "4"; any other value,
     * including null or "true", shows the disabled alert.
     */
    private fun handleRootNineClick() {
        if (UserSession.ROOTNINENABLED == "1") {
            fragment.openRegisterDevice("4")
        } else {
            fragment.showDisabledAlert()
        }
    }
}
