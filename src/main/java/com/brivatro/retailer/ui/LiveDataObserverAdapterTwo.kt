/*
 * Lets an (Any?) -> Any? function observe LiveData by forwarding each change to it. Two instances
 * compare equal when their functions do, and hashCode matches, so they behave as one entry in
 * observer collections.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapterTwo(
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
