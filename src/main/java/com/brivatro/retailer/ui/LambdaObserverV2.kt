/*
 * Lets a plain (Any?) -> Any? lambda be registered as an Observer. Each onChanged value is passed
 * to the lambda, and whatever the lambda returns is dropped.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserverV2(function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    private val function = function

    override fun onChanged(newValue: Any?) {

        function.invoke(newValue)
    }

    /**
     * Comparison is by wrapped function, not identity. Any non-Observer, or an Observer that is
     * not a FunctionAdapter, is never equal.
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
