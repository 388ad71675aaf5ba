/*
 * Wraps a function as a LiveData Observer, passing each changed value to it unchanged.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to a LiveData observer
class LiveDataResultObserver(val delegate: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        delegate.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = delegate

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return functionDelegate == other.functionDelegate
    }

    /**
     * Hashing the delegate keeps hashCode consistent with equals, where any Observer and
     * FunctionAdapter with an equal delegate is treated as the same observer.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
