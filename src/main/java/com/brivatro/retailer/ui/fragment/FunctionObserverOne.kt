/*
 * A LiveData Observer that passes each value to a wrapped function. Equality and hash follow that
 * function, so any FunctionAdapter observer wrapping the same function counts as the same
 * observer, for example when LiveData removes it.
 */
package com.brivatro.retailer.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverOne(val callback: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (!(other is Observer<*> && other is FunctionAdapter)) {
            return false
        } else {
            val otherFunction: Function<*> = other.getFunctionDelegate()
            return this.getFunctionDelegate() == otherFunction
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
