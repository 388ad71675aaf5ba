/*
 * Wraps a (Any?) -> Any? function as a LiveData Observer, forwarding every new value to it and
 * ignoring its return value.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserverU0(function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    private val function = function

    override fun onChanged(newValue: Any?) {

        function.invoke(newValue)
    }

    /**
     * Equality and hashCode depend only on the wrapped function, so two wrappers around the same
     * function match when an observer is looked up or removed.
     */
    override fun equals(other: Any?): Boolean {

        val observer: Observer<*>? = if (other is Observer<*>) other else null
        if (observer != null && observer is FunctionAdapter) {
            return this.functionDelegate == observer?.functionDelegate
        } else {
            return false
        }
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }


}
