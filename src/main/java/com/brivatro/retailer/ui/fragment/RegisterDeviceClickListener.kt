/*
 * Routes clicks on the device registration screen to RegisterDeviceFragment, with the caseId set
 * at construction choosing the action. The actions are fetching country codes or brands, a
 * signature pad dialog, a root-key picker, the barcode scanner for either IMEI field, a camera or
 * gallery choice and an EMI duration choice. Any other caseId runs validation and registration.
 * Most branches only build a dialog and hand the user's choice, together with the fragment, to
 * another listener class.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.bds.retailer.R
import com.brivatro.retailer.ui.ActionClickListener
import com.brivatro.retailer.utils.DrawingViewUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class RegisterDeviceClickListener(val fragment : RegisterDeviceFragment, val caseId : Int) :

    View.OnClickListener{

    override fun onClick(v: View?) {

        when(caseId){
         0 -> fragment.run { fetchCountryCodeIfOnline() }
         1 -> fragment.run { fetchBrandsIfOnline() }
         2 -> fragment.run {
             // The callback is built with case 8 and handed, together with the dialog, to the
             // submit button's ActionClickListener (case 4).
             val callback =SignatureCallback(fragment,8)
             val activity = requireActivity()
             val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_signature_pad, null)

             val alertDialog = AlertDialog.Builder(activity)
                 .setView(dialogView)
                 .setCancelable(true)
                 .create()

             val signatureView = dialogView.findViewById<DrawingViewUtils>(R.id.main_drawing_view)
             val btnClear = dialogView.findViewById<Button>(R.id.btnClearSignature)
             val btnSubmit = dialogView.findViewById<Button>(R.id.btnSubmitSignature)

             btnClear.setOnClickListener(FilterClickListener(signatureView,0))

             btnSubmit.setOnClickListener(ActionClickListener(signatureView,fragment,callback,alertDialog,4))

             alertDialog.show()
         }
         3 -> fragment.run {
             // If the settings are not loaded, the click does nothing.
             val setting = setting ?: return@run

             val displayNames = mutableListOf<String>()
             // keyMap turns a chosen display name back into its root key code. Two options with
             // the same name would both appear in the list but share one map entry, which keeps
             // the later code.
             val keyMap = mutableMapOf<String, String>() // key = displayName, value = rootKey

             // Type "5" offers only the six and eight roots (codes "8" and "10"). Any other type
             // offers roots one and two and the lite option (codes "1", "2" and "5"). Each option
             // appears only when its enable flag is "1" and its name is non-empty.
             if (type == "5") {
                 if (setting.rootSixEnable == "1") {
                     val name = setting.rootSixName
                     if (!name.isNullOrEmpty()) {
                         displayNames.add(name)
                         keyMap[name] = "8"
                     }
                 }
                 if (setting.rootEightEnable == "1") {
                     val name = setting.rootEightName
                     if (!name.isNullOrEmpty()) {
                         displayNames.add(name)
                         keyMap[name] = "10"
                     }
                 }
             } else {
                 if (setting.rootOneEnable == "1") {
                     val name = setting.rootOneName
                     if (!name.isNullOrEmpty()) {
                         displayNames.add(name)
                         keyMap[name] = "1"
                     }
                 }
                 if (setting.rootTwoEnable == "1") {
                     val name = setting.rootTwoName
                     if (!name.isNullOrEmpty()) {
                         displayNames.add(name)
                         keyMap[name] = "2"
                     }
                 }
                 // The lite option is switched on by liteEnable but labelled with rootThreeName.
                 if (setting.liteEnable == "1") {
                     val name = setting.rootThreeName
                     if (!name.isNullOrEmpty()) {
                         displayNames.add(name)
                         keyMap[name] = "5"
                     }
                 }
             }

             if (displayNames.isNotEmpty()) {
                 val rootKeySelectListener =  ActionCallback(0, fragment, keyMap)
                 val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
                 dialogBuilder.setTitle("Select Key")
                 // The picker passes both the display names and an ActionCallback holding keyMap
                 // to ChoiceClickListener2 with case 4.
                 dialogBuilder.setItems(displayNames.toTypedArray(), ChoiceClickListener2(4, rootKeySelectListener, displayNames))
                 dialogBuilder.show()

             } else {
                 Toast.makeText(requireContext(), "No options available", Toast.LENGTH_SHORT).show()
             }
         }
         4 -> fragment.run {
             // firstLaunch tells the scan result callback which IMEI field gets the value: true
             // means the first field and false means the second.
             firstLaunch = true
             launchScanner()
         }
         5 -> fragment.run {
             firstLaunch = false
             launchScanner()
         }
         6 -> fragment.run {
             // Show the dialog
             AlertDialog.Builder(requireContext())
                 .setTitle("Choose Option")
                 .setItems(arrayOf("Camera", "Gallery"), ChoiceDialogListener(this, 4))
                 .show()
         }
         7 -> fragment.run{
             val options = arrayOf("Old", "New", "Google TV")

             AlertDialog.Builder(requireActivity())
                 .setTitle("Select EMI Duration")
                 .setItems(options, ChoiceClickListener2(3, this, options))
                 .show()
         }
         else -> fragment.run{ validateAndRegister() }
     }
    }
}
