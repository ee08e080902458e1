package com.midavel.theteachingapp.dapp.ui.misc.fragments

import state.MutableValue

internal class DropdownItemClick(
    private val option: String,
    private val onOptionSelected: (String) -> Unit,
    private val selectedOption: MutableValue<String>,
    private val expanded: MutableValue<Boolean>
) : () -> Unit {
    /**
     * Local selection is stored before the callback runs, and the menu closes last.
     */
    override fun invoke() {
        selectedOption.value = option
        onOptionSelected(option)
        expanded.value = false
    }
}
