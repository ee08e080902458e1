/*
 * Wraps a lambda as a LiveData Observer whose equality follows the wrapped function. Two wrappers
 * of the same lambda therefore match.
 */
package com.midavel.theteachingapp.dapp.ui.pricing.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) { function.invoke(value) }
    override fun equals(other: Any?): Boolean {
        // Equal to any Observer that is also a FunctionAdapter with an equal delegate. hashCode
        // below stays consistent with this.
        if (other is Observer<*> && other is FunctionAdapter) return function == other.getFunctionDelegate()
        return false
    }
    override fun hashCode(): Int = function.hashCode()
}
