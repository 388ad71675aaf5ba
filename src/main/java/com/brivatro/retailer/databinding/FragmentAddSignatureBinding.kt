/*
 * Binds the signature screen's views by id: a text field, the drawing surface, and the skip, reset
 * and submit texts. Each lookup is forced with !!, so a view without one of these ids throws as
 * soon as it is bound, not later when the view is used.
 */
package com.brivatro.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brivatro.retailer.utils.DrawingViewUtils
import com.bds.retailer.R

/** View binding of layout/fragment_add_signature. */
class FragmentAddSignatureBinding(val root: View) {
    val signedText: EditText = root.findViewById(R.id.signedText)!!
    val mainDrawingView: DrawingViewUtils = root.findViewById(R.id.main_drawing_view)!!
    val tvSkip: TextView = root.findViewById(R.id.tvSkip)!!
    val tvReset: TextView = root.findViewById(R.id.tvReset)!!
    val tvSubmit: TextView = root.findViewById(R.id.tvSubmit)!!

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentAddSignatureBinding(view)
    }
}
