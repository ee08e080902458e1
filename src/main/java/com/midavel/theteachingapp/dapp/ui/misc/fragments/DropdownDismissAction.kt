/*
 * Collapses the dropdown by writing false into the shared expanded state; DropdownMenuBoxContent
 * remembers one instance per expanded state object.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.runtime.MutableState

internal class DropdownDismissAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
