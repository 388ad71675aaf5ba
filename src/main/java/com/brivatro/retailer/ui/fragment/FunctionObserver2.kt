/*
 * Adapts a Kotlin function into a LiveData Observer that passes each new value to that function;
 * equality and hash code come from the wrapped function.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver2(function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    val function: Function1<Any?, Unit>

    init {
        this.function = function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two observers are equal when the other one is both an Observer and a FunctionAdapter and
     * wraps an equal function, so a new wrapper around the same function matches an existing one.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is Observer<*> || other !is FunctionAdapter) {
            false
        } else functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
