// SHELL: owned by devices
package adapters

import android.app.AlertDialog
import android.content.DialogInterface

class ImagePreviewShowListener(val dialog: AlertDialog, val adapter: PreviewAdapter) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {}
}
