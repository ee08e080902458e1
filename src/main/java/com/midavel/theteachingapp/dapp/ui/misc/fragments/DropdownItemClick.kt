/*
 * Handles picking one option: stores it as the selected value, reports it to onOptionSelected, and
 * only then clears expanded, so the callback runs while the menu is still marked open.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.runtime.MutableState

internal class DropdownItemClick(
    private val option: String,
    private val onOptionSelected: (String) -> Unit,
    private val selectedOption: MutableState<String>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedOption.value = option
        onOptionSelected(option)
        expanded.value = false
    }
}
