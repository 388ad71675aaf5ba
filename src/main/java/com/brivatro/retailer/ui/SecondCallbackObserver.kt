/*
 * Wraps a function as a LiveData Observer that forwards every changed value to callback unchanged.
 */
package com.brivatro.retailer.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class SecondCallbackObserver(val callback: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

    /**
     * Equal to any observer adapter that wraps the same function.
     */
    override fun equals(`object`: Any?): Boolean {
        return `object` is Observer<*> && `object` is FunctionAdapter &&
                getFunctionDelegate() == (`object` as FunctionAdapter).getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    /**
     * Hashes the wrapped function, so adapters that equals treats as equal also share a hash code.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
