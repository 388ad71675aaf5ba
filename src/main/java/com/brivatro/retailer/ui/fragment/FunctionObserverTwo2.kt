/*
 * Wraps a Kotlin lambda as an Observer of any value. Equality and hashing are delegated to the
 * lambda, so observers that wrap the same lambda compare equal to each other.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverTwo2 (val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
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
