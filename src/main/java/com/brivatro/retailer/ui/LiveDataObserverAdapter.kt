/*
 * Wraps an (Any?) -> Any? function as a LiveData Observer, passing each value to it and ignoring
 * the return. Equality and hash code follow the wrapped function, so two wrappers around one
 * function count as the same observer.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter(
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
