/*
 * Adapts a Kotlin lambda into a LiveData Observer that forwards each new value to it. Equality and
 * hashing go by the wrapped lambda, so separate wrappers around one lambda count as the same
 * observer.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val callback: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        callback(value)
    }

    /**
     * This matches any Observer that is also a FunctionAdapter whose delegate equals this
     * callback, not only other FunctionObserver instances.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
