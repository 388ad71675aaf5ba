/*
 * Adapts an (Any?) -> Any? function to LiveData's Observer, dropping its result. It equals any
 * Observer that is also a FunctionAdapter with an equal delegate, and hashes by that delegate, so
 * removal by an equal wrapper works.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapterThree(
            val function: (Any?) -> Any?
        ) : Observer<Any?>, FunctionAdapter {

            override fun onChanged(value: Any?) {
                function.invoke(value)
            }

            override fun equals(other: Any?): Boolean = when {
                other !is Observer<*> -> false
                other !is FunctionAdapter -> false
                else -> getFunctionDelegate() == other.getFunctionDelegate()
            }

            override fun getFunctionDelegate(): Function<*> = function

            override fun hashCode(): Int = getFunctionDelegate().hashCode()
        }
