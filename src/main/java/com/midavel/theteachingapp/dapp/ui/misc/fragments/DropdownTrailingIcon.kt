/*
 * Composable lambda that passes the current expanded value to ExposedDropdownMenuDefaults.a.a;
 * DropdownMenuBoxContent builds it with the expanded state it shares with the menu.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composer
import state.MutableValue

internal class DropdownTrailingIcon(
    private val expanded: MutableValue<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Keeps the earlier output when the flags pass this test and the composer is skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            ExposedDropdownMenuDefaults.a.a(expanded.value, composer, 0)
        }
    }
}
