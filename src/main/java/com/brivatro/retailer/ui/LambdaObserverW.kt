/*
 * Turns a single-argument function into an Observer, invoking it with each emitted value and
 * discarding its result.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserverW(function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    private val function = function


    override fun onChanged(newValue: Any?) {
        function.invoke(newValue)
    }

    /**
     * Two adapters are equal when their delegates are equal, and hashCode also comes from the
     * delegate. This lets a new wrapper match one already registered.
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
