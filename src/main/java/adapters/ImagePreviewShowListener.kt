package adapters

import android.app.AlertDialog
import android.content.DialogInterface

/** Runs when an image preview opens (DialogClickListener2). */
class ImagePreviewShowListener(val dialog: AlertDialog, val adapter: PreviewAdapter) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {}
}
