/*
 * Adapts a UnaryFunction into a LiveData Observer that passes each new value to it. Equality and
 * the hash code are taken from the wrapped function, so two wrappers around equal functions count
 * as equal.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.Observer
import app.function.UnaryFunction
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver5( val function: UnaryFunction) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(o: Any?) {
        function.invoke(o)
    }
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }
    override fun hashCode(): Int = functionDelegate.hashCode()
}
