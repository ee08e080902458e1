/*
 * Flips the shared expanded state on each call; the Boolean argument is ignored, so the result
 * depends only on the current value.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.runtime.MutableState

internal class DropdownToggleOnClick(
    private val expanded: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        expanded.value = !expanded.value
    }
}
