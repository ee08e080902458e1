package com.midavel.theteachingapp.dapp.ui.misc.fragments

import state.MutableValue

internal class DropdownToggleOnClick(
    private val expanded: MutableValue<Boolean>
) : (Boolean) -> Unit {
    /**
     * Ignores the passed value and flips the current expanded state.
     */
    override fun invoke(value: Boolean) {
        expanded.value = !expanded.value
    }
}
