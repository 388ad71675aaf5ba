/*
 * Function object whose behavior depends on id: 0 casts the argument to DeviceItem and returns
 * Unit, 1 returns an EditText's text as a String, and any other id returns null.
 */
package com.brivatro.retailer.ui

import android.widget.EditText
import com.brivatro.retailer.data.model.DeviceItem

class SwitchLambda(val id: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (id) {
            0 -> {
                // The selected device is not used here
                obj as DeviceItem
                return Unit
            }
            1 -> return (obj as EditText).text.toString()
        }
        return null
    }
}
