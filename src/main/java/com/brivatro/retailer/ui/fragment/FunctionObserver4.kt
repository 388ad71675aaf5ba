/*
 * Adapts a UnaryFunction to a LiveData Observer, forwarding each new value to the function
 * unchanged.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.Observer
import app.function.UnaryFunction
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver4(private val function: UnaryFunction) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two wrappers around the same function compare equal, and hashCode follows the same delegate.
     * A fresh wrapper can therefore match one that was registered earlier.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
