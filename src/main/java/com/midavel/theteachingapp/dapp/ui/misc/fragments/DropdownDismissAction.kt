package com.midavel.theteachingapp.dapp.ui.misc.fragments

import state.MutableValue

internal class DropdownDismissAction(
    private val expanded: MutableValue<Boolean>
) : () -> Unit {
    /**
     * Sets rather than toggles, so repeated dismiss calls leave it closed.
     */
    override fun invoke() {
        expanded.value = false
    }
}
