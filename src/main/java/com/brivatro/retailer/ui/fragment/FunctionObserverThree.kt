/*
 * An observer that forwards every change to its callback. Two observers are equal when both are
 * FunctionAdapter observers whose delegates are equal, and this holds across the sibling observer
 * classes too, so the hash comes from the delegate as well.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverThree(val callback: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (!(other is Observer<*> && other is FunctionAdapter)) {
            return false
        } else {
            val otherFunction: Function<*> = other.getFunctionDelegate()
            return this.getFunctionDelegate() == otherFunction
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
