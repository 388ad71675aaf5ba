/*
 * Passes each LiveData value to the wrapped function. Equality ignores the concrete class and
 * compares only the function delegates, so wrapping one lambda twice gives two equal observers
 * with equal hash codes.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverTwo(val callback: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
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
