package com.brivatro.retailer.ui

import android.widget.EditText
import com.brivatro.retailer.data.model.DeviceItem

/**
 * The id fixed at construction selects the branch, and each branch casts obj, so an argument of
 * the wrong type throws ClassCastException.
 */
class SwitchLambda(val id: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (id) {
            0 -> {
                // The selected device is not used here
                obj as DeviceItem
                // This branch only checks the type and returns Unit.
                return Unit
            }
            1 -> return (obj as EditText).text.toString()
            2 -> {
                val inner = obj as u9.f_2
                return if (inner is kotlinx.coroutines.y_2) inner else null
            }
            3 -> {
                val inner2 = obj as u9.f_2
                return if (inner2 is kotlinx.coroutines.x0_2) inner2 else null
            }
            4 -> {
                val lookup = obj as ua.c_2
                val currentRecord = lookup.c
                return if (currentRecord is ua.c_2) currentRecord else null
            }
            else -> {
                val lookup = obj as ua.c_2
                // The result is built as "a=b" from the two fields.
                return "${lookup.a}=${lookup.b}"
            }
        }
    }
}
