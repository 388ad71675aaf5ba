/*
 * Holds seven upload views and seven preview ImageViews of the document form plus the save button,
 * all found once when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.bds.retailer.R

/** View binding of layout/fragment_document. */
class FragmentDocumentBinding(val root: View) {
    /**
     * The upload areas are typed as plain View, so only View members such as click listeners are
     * reachable without a cast.
     */
    val rlUploadRetailerImage: View = root.findViewById(R.id.rlUploadRetailerImage)!!
    val rlUploadAadharFront: View = root.findViewById(R.id.rlUploadAadharFront)!!
    val rlUploadAadharBack: View = root.findViewById(R.id.rlUploadAadharBack)!!
    val rlUploadPan: View = root.findViewById(R.id.rlUploadPan)!!
    val rlUploadPanBack: View = root.findViewById(R.id.rlUploadPanBack)!!
    val rlUploadGstDoc: View = root.findViewById(R.id.rlUploadGstDoc)!!
    val rlUploadCancelCheque: View = root.findViewById(R.id.rlUploadCancelCheque)!!
    /**
     * A missing id here throws NullPointerException at construction, before the fragment can use
     * any field.
     */
    val ivRetailerImagePreview: ImageView = root.findViewById(R.id.ivRetailerImagePreview)!!
    val ivAadharFrontPreview: ImageView = root.findViewById(R.id.ivAadharFrontPreview)!!
    val ivAadhaarBackPreview: ImageView = root.findViewById(R.id.ivAadhaarBackPreview)!!
    val ivPanFrontPreview: ImageView = root.findViewById(R.id.ivPanFrontPreview)!!
    val ivPanBackPreview: ImageView = root.findViewById(R.id.ivPanBackPreview)!!
    val ivGstPreview: ImageView = root.findViewById(R.id.ivGstPreview)!!
    val ivChequePreview: ImageView = root.findViewById(R.id.ivChequePreview)!!
    val btnSave: Button = root.findViewById(R.id.btnSave)!!

    companion object {
        /**
         * With attach true the parent is returned and becomes root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = bind(inflater.inflate(R.layout.fragment_document, parent, attach))

        @JvmStatic
        fun bind(view: View) = FragmentDocumentBinding(view)
    }
}
