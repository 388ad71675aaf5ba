/*
 * Runs one deferred action chosen by the integer kind. Each branch casts target and argument to
 * the types that kind expects and performs one step: running a task under a thread priority and
 * StrictMode policy, completing a future from a Callable, updating device fragments and dialogs,
 * posting pairing results to the UI thread, or packing a barcode scan into a result Intent. The
 * caller must pair each kind with matching target and argument types, because a mismatch throws
 * ClassCastException at the cast.
 */
package app.task

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.strictmode.Violation
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.ui.ConnectPortFinder
import com.brivatro.retailer.ui.PairingErrorHandler
import com.brivatro.retailer.ui.PairingFailureHandler
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.DevicesFragment
import com.brivatro.retailer.utils.DeviceRegistry.DeviceEntry
import com.google.zxing.ResultMetadataType
import component.DiscoveryFailureTask
import component.PendingQueue
import executor.ReleasableScope
import font.TypefaceReceiver
import provider.ValueSupplier
import scanner.CaptureHandler
import scanner.ScanResult
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Callable

/** Runs one of several deferred actions, selected by [kind], on [target] and [argument]. */
class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val config = target as ThreadConfig
                val runnable = argument as Runnable
                // Priority and policy are applied to whichever thread executes run and stay in
                // effect after the runnable returns; a null policy leaves that thread's current
                // StrictMode policy unchanged.
                android.os.Process.setThreadPriority(config.priority)
                val policy = config.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }

            1 -> {
                val callable = target as Callable<*>
                val future = argument as ResultFuture
                try {
                    // Whatever call returns, including null, completes the future; an Exception
                    // thrown by call completes it exceptionally instead, while Throwables that are
                    // not Exceptions propagate uncaught.
                    future.set(callable.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }

            3 -> {
                val dialog = target as Dialog
                val fragment = argument as DeviceDetailsFragment
                // The dialog is dismissed before the codes are reloaded.
                dialog.dismiss()
                fragment.reloadCodes()
            }

            4 -> {
                val fragment = target as DevicesFragment
                val dialog = argument as Dialog
                // With no selected index, the only effect is dismissing the dialog.
                val index = fragment.selectedItemIndexForLockCommad
                if (index != null) {
                    val position = index.toInt()
                    val list = fragment.deviceList
                    // A null list leaves item null so no flag is written, but an out-of-range
                    // position still throws from get.
                    val item = if (list != null) list.get(position) as DeviceItem? else null
                    val command = fragment.selectedCommad
                    // Maps the selected command to the stored value: "lock" gives "1", "unlock"
                    // gives "2", and any other value, including null, gives an empty string.
                    val lockValue =
                        if (command == "lock") "1" else if (command == "unlock") "2" else ""
                    if (item != null) {
                        item.deivce_lock = lockValue
                    }
                    val updated = fragment.deviceList
                    if (updated != null) {
                        val adapter = fragment.devicesAdapter
                        if (adapter != null) {
                            // Replaces the adapter's items with the fragment's current list, then
                            // notifies the adapter so the change is shown.
                            val items = adapter.items
                            items.clear()
                            items.addAll(updated)
                            adapter.notifyChanged()
                        }
                    }
                    // Clearing both selections means a later run with this fragment only dismisses
                    // its dialog until a new index is selected.
                    fragment.selectedItemIndexForLockCommad = null
                    fragment.selectedCommad = null
                }
                dialog.dismiss()
            }

            5 -> {
                val handler = target as PairingErrorHandler
                @Suppress("UNCHECKED_CAST")
                val devices = argument as List<DeviceEntry>
                val activity = handler.activity
                val portCallback = handler.portCallback
                val label = handler.label
                val multiTask = handler.multiTask
                // Passes the handler's activity, callback, label and multiTask, together with the
                // found devices, to ConnectPortFinder, which runs on the UI thread.
                activity.runOnUiThread(ConnectPortFinder(activity, devices, portCallback, label, multiTask))
            }

            6 -> {
                val handler = target as PairingFailureHandler
                val devices = argument as List<*>
                val activity = handler.activity
                @Suppress("UNCHECKED_CAST")
                activity.runOnUiThread { activity.showDiscoveredDevices(devices as List<DeviceEntry>) }
            }

            8 -> {
                val scope = target as ReleasableScope
                val runnable = argument as Runnable
                try {
                    runnable.run()
                } finally {
                    // Released in finally, so the scope is released even when the runnable throws.
                    scope.release()
                }
            }

            10 -> {
                (target as TypefaceReceiver).onTypefaceLoaded(argument as Typeface)
            }

            11 -> {
                val policy = target as String
                val violation = argument as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $policy", violation)
                // Rethrowing after logging makes the violation fatal to the thread running this
                // action unless a caller catches it.
                throw violation
            }

            12 -> {
                val result = argument as ScanResult

                val handler = target as CaptureHandler
                val activity: Activity = handler.activity
                val storeImage = handler.storeImage
                var imagePath: String? = null
                // A failed temp-file write is only logged; imagePath then stays null and no image
                // path extra is added.
                if (storeImage) {
                    val bitmap = result.getBitmap()
                    try {
                        val file = File.createTempFile(
                            "barcodeimage",
                            ".jpg",
                            activity.getCacheDir()
                        )
                        val stream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        stream.close()
                        imagePath = file.getAbsolutePath()
                    } catch (e: IOException) {
                        Log.w("j", "Unable to create temporary file and store bitmap! $e")
                    }
                }
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                intent.putExtra("SCAN_RESULT", result.rawResult.getText())
                intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString())
                val rawBytes = result.getRawBytes()
                // Raw bytes are attached only when they are present and non-empty.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val resultMetadata = result.getResultMetadata()
                if (resultMetadata != null) {
                    val upcType = ResultMetadataType.UPC_EAN_EXTENSION
                    if (resultMetadata.containsKey(upcType)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", resultMetadata.get(upcType).toString())
                    }
                    val orientation = resultMetadata.get(ResultMetadataType.ORIENTATION) as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val ecLevel = resultMetadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL) as String?
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel)
                    }
                    val byteSegments = resultMetadata.get(ResultMetadataType.BYTE_SEGMENTS) as Iterable<ByteArray>?
                    if (byteSegments != null) {
                        // Each segment gets its own numbered extra; for example, two segments
                        // become SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                        var segmentIndex = 0
                        for (bytes in byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + segmentIndex, bytes)
                            segmentIndex++
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                // The result is set on the activity before the handler is closed.
                activity.setResult(Activity.RESULT_OK, intent)
                handler.close()
            }

            18 -> {
                (target as DiscoveryFailureTask).set(argument as ValueSupplier<*>)
            }

            else -> {
                // Any kind without its own branch above, such as 2 or 7, is handled here.
                val queue = target as PendingQueue
                val supplier = argument as ValueSupplier<*>

                // Under the queue's lock, a null values list means the supplier is stored
                // unevaluated in suppliers; once values exists, the supplier is evaluated
                // immediately and its result is appended.
                synchronized(queue) {
                    val values = queue.values
                    if (values == null) {
                        queue.suppliers.add(supplier)
                    } else {
                        values.add(supplier.get())
                    }
                }
            }
        }
    }
}
